// Stand-in for the outside library's EncryptionWrapper (org.jalrenor.security.crypto), which no registry serves.
package org.jalrenor.security.crypto;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.Value;

/**
 * Encrypts values with AES-GCM under a key derived (SHA-256) from the secret; an encrypted value is
 * the Base64 of IV and ciphertext behind {@link #MARKER}.
 */
public class EncryptionWrapper {
    private static final String MARKER = "{aes}";
    private static final int IV_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKeySpec key;

    public EncryptionWrapper(String secret) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
            this.key = new SecretKeySpec(digest, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isEncodedByMe(String value) {
        return value != null && value.startsWith(MARKER);
    }

    public String encryptIfNeeded(String value) {
        if (isEncodedByMe(value)) {
            return value;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] all = ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
            return MARKER + Base64.getEncoder().encodeToString(all);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Encryption failed", e);
        }
    }

    public DecryptionResult decryptIfNeeded(String value) {
        if (!isEncodedByMe(value)) {
            return new DecryptionResult(value);
        }
        try {
            byte[] all = Base64.getDecoder().decode(value.substring(MARKER.length()));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, all, 0, IV_LENGTH));
            byte[] clear = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
            return new DecryptionResult(new String(clear, StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("Decryption failed", e);
        }
    }

    @Value
    public static class DecryptionResult {
        String decryptedData;
    }
}
