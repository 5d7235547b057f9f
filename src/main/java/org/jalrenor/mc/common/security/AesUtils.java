/*
 * Encrypts and decrypts byte arrays and streams with AES/CBC/PKCS5Padding in a fixed layout: the 8
 * bytes of "Salted__", an 8-byte salt, then the ciphertext. Each instance holds one secret, one
 * Cipher, one MD5 digest and one salt. createCipherOutputStream and createCipherInputStream both
 * derive key and IV from secret and salt through evpBytesToKey and re-init the shared Cipher, so a
 * stream from one instance must be finished before another is opened. The salt is drawn once in
 * the constructor and reused for every encryption, while opening an input stream overwrites it
 * with the salt found in the input. encrypt and decrypt wrap those streams over in-memory buffers.
 */
package org.jalrenor.mc.common.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.IOUtils;

/**
 * AES-256-CBC encryption compatible with the OpenSSL salted format, key and IV derived with EVP_BytesToKey (MD5).
 */
@Slf4j
public class AesUtils {
    static final byte[] headerPrefix = "Salted__".getBytes();
    /**
     * Shared by all instances and used only to draw each instance's salt.
     */
    static final SecureRandom secureRandom = new SecureRandom();
    private static final int ITERATIONS = 1;
    private static final int KEY_SIZE_BITS = 256;

    private Cipher aesCbc;
    private String secret;
    /**
     * Eight bytes, because evpBytesToKey hashes exactly salt[0..8) and the reader fills
     * salt.length bytes.
     */
    private byte[] salt = new byte[8];
    private MessageDigest md;

    public AesUtils(String secret) throws GeneralSecurityException {
        aesCbc = Cipher.getInstance("AES/CBC/PKCS5Padding");
        this.secret = secret;
        secureRandom.nextBytes(salt);
        md = MessageDigest.getInstance("MD5");
    }

    public void writeToStreamEncrypted(InputStream in, OutputStream out) throws GeneralSecurityException, IOException {
        try (OutputStream cipherOs = createCipherOutputStream(out)) {
            IOUtils.copy(in, cipherOs);
        } catch (Exception e) {
            log.error("Failed to write encrypted stream.", e);
            throw e;
        }
    }

    public CipherOutputStream createCipherOutputStream(OutputStream out)
            throws InvalidKeyException, InvalidAlgorithmParameterException, IOException {
        KeyAndIv keyAndIv = evpBytesToKey(salt, secret.getBytes());
        SecretKeySpec key = new SecretKeySpec(keyAndIv.key, "AES");
        IvParameterSpec iv = new IvParameterSpec(keyAndIv.iv);

        // Any stream built earlier from this instance shares the Cipher that this call resets.
        aesCbc.init(Cipher.ENCRYPT_MODE, key, iv);

        // first write openssl salt header.
        out.write(headerPrefix);
        // Header and salt are written as plain bytes ahead of the ciphertext so the reader can
        // rebuild the key; for example, a 5-byte input pads to one 16-byte block, giving 8 + 8 +
        // 16 = 32 bytes in all.
        out.write(salt);

        // Closing the returned stream writes the final padded block and also closes out.
        return new CipherOutputStream(out, aesCbc);
    }

    /**
     * Encrypt a clear buffer and return the encrypted one
     */
    public byte[] encrypt(byte[] clearData)
            throws Exception {
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

        // The try block must close before toByteArray runs, since the last block is only written
        // on close.
        try (CipherOutputStream cipherOutputStream = createCipherOutputStream(dataStream)) {
            cipherOutputStream.write(clearData);
        }

        return dataStream.toByteArray();
    }

    public CipherInputStream createCipherInputStream(InputStream in) throws Exception {
        // read header
        long skipped = in.skip(headerPrefix.length);

        if (skipped != headerPrefix.length) {
            throw new GeneralSecurityException("Bad cyphered input, it should have the header");
        }

        // read salted
        long readSalt = in.read(salt, 0, salt.length);

        // A short read, or -1 at end of input, fails here rather than deriving a key from a
        // partial salt.
        if (readSalt != salt.length) {
            throw new GeneralSecurityException("Bad cyphered input, it should have a salt.");
        }

        KeyAndIv keyAndIv = evpBytesToKey(salt, secret.getBytes());
        SecretKeySpec key = new SecretKeySpec(keyAndIv.key, "AES");
        IvParameterSpec iv = new IvParameterSpec(keyAndIv.iv);
        aesCbc.init(Cipher.DECRYPT_MODE, key, iv);

        return new CipherInputStream(in, aesCbc);
    }

    /**
     * Read an encrypted buffer and return the clear one
     */
    public byte[] decrypt(byte[] encrypted)
            throws Exception {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(encrypted);
        try (CipherInputStream cipherInputStream = createCipherInputStream(byteArrayInputStream)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Copies to end of input, so everything after the header and salt is decrypted in a
            // single pass.
            IOUtils.copy(cipherInputStream, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        }
    }

    /**
     * Fills a 32-byte key and a 16-byte IV, the AES block size, from chained MD5 digests: D1 =
     * MD5(secret‖salt), then each Dn = MD5(Dn-1‖secret‖salt), with bytes taken first into the key
     * and then into the IV. Since MD5 output is 16 bytes, D1 fills key[0..16), D2 fills
     * key[16..32), D3 fills the whole IV, and the loop stops after three passes.
     */
    private KeyAndIv evpBytesToKey(byte[] salt, byte[] data) {
        int keyLen = KEY_SIZE_BITS / Byte.SIZE;
        int ivLen = aesCbc.getBlockSize();

        KeyAndIv both = new KeyAndIv();

        byte[] key = new byte[keyLen];
        int keyIndex = 0;
        byte[] iv = new byte[ivLen];
        int ivIndex = 0;
        both.key = key;
        both.iv = iv;

        // --- need to loop ---
        byte[] mdBuf = null; // null on first pass
        int nkey = keyLen;
        int niv = ivLen;

        if (null == data) {
            return both;
        }

        int index;
        int addmd = 0;

        do {
            md.reset();
            // addmd is zero only on the first pass, so every later digest is chained onto the
            // previous one.
            if (addmd++ > 0) { // after first pass, add previous
                md.update(mdBuf);
            }
            md.update(data);
            if (null != salt) {
                md.update(salt, 0, 8);
            }
            // With ITERATIONS at 1, the re-hash loop below never runs, so each pass uses a single
            // digest.
            mdBuf = md.digest();

            // perform ITERATIONS iterations on the hash.
            // runs the digest again only if iterations > 1
            for (index = 1; index < ITERATIONS; index++) {
                md.reset();
                md.update(mdBuf);
                mdBuf = md.digest();
            }

            // the result should be in mdbuf. Copy necessary
            // portion to key, iv pair
            index = 0;
            if (nkey > 0) {
                for (; ; ) {
                    if (nkey == 0)
                        break;
                    if (index == mdBuf.length)
                        break;
                    key[keyIndex++] = mdBuf[index];
                    nkey--;
                    index++;
                }
            }
            // The index check skips the IV copy when the key used up the whole digest this pass,
            // so the IV starts on a fresh digest.
            if (niv > 0 && index != mdBuf.length) {
                for (; ; ) {
                    if (niv == 0)
                        break;
                    if (index == mdBuf.length)
                        break;
                    iv[ivIndex++] = mdBuf[index];
                    niv--;
                    index++;
                }
            }
        } while (nkey != 0 || niv != 0);
        // Zeroes the last digest, whose bytes were copied into the key or IV, before the buffer is
        // dropped.
        for (index = 0; index < mdBuf.length; index++) {
            mdBuf[index] = 0;
        }

        return (both);
    }

    private static class KeyAndIv {
        byte[] key;
        byte[] iv;
    }
}
