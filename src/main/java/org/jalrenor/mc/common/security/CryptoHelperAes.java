package org.jalrenor.mc.common.security;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.jalrenor.security.crypto.EncryptionWrapper;

@UtilityClass
@Slf4j
public final class CryptoHelperAes {

    /**
     * Encrypt the given secret using the wrapper, unless it is empty
     *
     * @param secret to encrypt
     * @return the wrapper's result, or the secret as-is if empty
     */
    public static String encryptIfNeeded(EncryptionWrapper encryptionWrapper, String secret) {
        if (StringUtils.isEmpty(secret)) {
            return secret;
        }
        return encryptionWrapper.encryptIfNeeded(secret);
    }

    public static String decryptIfNeeded(EncryptionWrapper encryptionWrapper, String encryptedSecret) {
        if (StringUtils.isEmpty(encryptedSecret)) {
            return encryptedSecret;
        }
        return encryptionWrapper.decryptIfNeeded(encryptedSecret).getDecryptedData();
    }

    public static boolean isEncrypted(EncryptionWrapper encryptionWrapper, String value) {
        return encryptionWrapper.isEncodedByMe(value);
    }
}
