/*
 * Checks CryptoHelperAes's round trip through an EncryptionWrapper: a clear secret goes out
 * changed and recognisable as encrypted and comes back as the original, while null and empty
 * strings pass through both directions untouched.
 */
package org.jalrenor.mc.common.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.jalrenor.security.crypto.EncryptionWrapper;
import org.junit.jupiter.api.Test;

class CryptoHelperAesTest {
    /**
     * One wrapper serves every call, since encrypting and decrypting must use the same secret.
     */
    private final EncryptionWrapper wrapper = new EncryptionWrapper("wrapper-secret");

    @Test
    void secretGoesOutEncryptedAndComesBackClear() {
        String encrypted = CryptoHelperAes.encryptIfNeeded(wrapper, "db-password");
        assertNotEquals("db-password", encrypted);
        assertTrue(CryptoHelperAes.isEncrypted(wrapper, encrypted));
        // The clear value must not be mistaken for an encrypted one, or decryptIfNeeded would try
        // to decrypt it.
        assertFalse(CryptoHelperAes.isEncrypted(wrapper, "db-password"));
        assertEquals("db-password", CryptoHelperAes.decryptIfNeeded(wrapper, encrypted));
    }

    @Test
    void nullAndEmptyPassThrough() {
        // Null gives null and empty gives empty in both directions, so callers need no check of
        // their own first.
        assertNull(CryptoHelperAes.encryptIfNeeded(wrapper, null));
        assertEquals("", CryptoHelperAes.encryptIfNeeded(wrapper, ""));
        assertNull(CryptoHelperAes.decryptIfNeeded(wrapper, null));
        assertEquals("", CryptoHelperAes.decryptIfNeeded(wrapper, ""));
    }
}
