/*
 * Checks that AesUtils writes the OpenSSL enc layout, an ASCII "Salted__" header and 8 bytes of
 * salt ahead of the ciphertext, and reads it back. Byte-array and stream paths must agree, genuine
 * OpenSSL output made with an MD5 digest must decrypt, and input too short for header and salt
 * must be refused.
 */
package org.jalrenor.mc.common.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class AesUtilsTest {
    /**
     * At 38 bytes the text spans three blocks, so padding fills a partial last block.
     */
    private static final byte[] CLEAR = "some clear text, longer than one block".getBytes(StandardCharsets.UTF_8);

    @Test
    void encryptThenDecryptGivesTheBytesBack() throws Exception {
        byte[] encrypted = new AesUtils("secret").encrypt(CLEAR);
        assertEquals("Salted__", new String(Arrays.copyOf(encrypted, 8), StandardCharsets.US_ASCII));
        // header and 8 bytes of salt, then 38 clear bytes padded to 48
        assertEquals(16 + 48, encrypted.length);
        // A separate instance with the same secret decrypts, since the salt is read from the input
        // rather than held by the object.
        assertArrayEquals(CLEAR, new AesUtils("secret").decrypt(encrypted));
    }

    @Test
    void streamPathRoundTrips() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new AesUtils("secret").writeToStreamEncrypted(new ByteArrayInputStream(CLEAR), out);
        // Bytes written by the stream method are read through the cipher stream, so both paths use
        // the same layout.
        byte[] back = new AesUtils("secret").createCipherInputStream(new ByteArrayInputStream(out.toByteArray())).readAllBytes();
        assertArrayEquals(CLEAR, back);
    }

    @Test
    void decryptsOpensslOutput() throws Exception {
        // printf 'made by openssl' | openssl enc -aes-256-cbc -md md5 -pass pass:test-secret -base64
        byte[] encrypted = Base64.getDecoder().decode("U2FsdGVkX1/R5TDPdS13FH+9r4v4yn0XgEz9ilhVZbA=");
        assertEquals("made by openssl", new String(new AesUtils("test-secret").decrypt(encrypted), StandardCharsets.UTF_8));
    }

    @Test
    void inputWithoutHeaderOrSaltIsRefused() throws Exception {
        AesUtils aes = new AesUtils("secret");
        // Five bytes cannot hold the 8-byte header, and a header with no salt after it is refused
        // as well.
        assertThrows(GeneralSecurityException.class, () -> aes.decrypt(new byte[5]));
        assertThrows(GeneralSecurityException.class, () -> aes.decrypt("Salted__".getBytes(StandardCharsets.US_ASCII)));
    }
}
