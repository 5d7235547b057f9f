/*
 * Checks JwtTokenUtils on signed tokens and on text that is not a JWT. The checks are recognizing
 * a JWT, the generic *@* audience, the pairing scope inside a space-separated scp claim, and the
 * expiry in epoch seconds. Missing claims give false or empty, and bad input never throws.
 */
package org.jalrenor.mc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.util.Date;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class JwtTokenUtilsTest {

    /**
     * The 32-byte ASCII key meets the HS256 minimum, so every test token signs the same way.
     */
    private static String sign(JWTClaimsSet claims) throws Exception {
        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
        jwt.sign(new MACSigner("a-test-key-of-at-least-32-bytes!"));
        return jwt.serialize();
    }

    @Test
    void pairingTokenWithGenericAudienceAndExpiry() throws Exception {
        // The pairing scope carries an extra ":x" suffix and sits second in the scp string, and it
        // still counts.
        String token = sign(new JWTClaimsSet.Builder().audience("*@*")
                .claim("scp", "applied-permissions/user internal:service-trust/pairing/mission-control:x")
                .expirationTime(new Date(1_900_000_000_000L)).build());
        assertTrue(JwtTokenUtils.isJwtToken(token));
        assertTrue(JwtTokenUtils.hasGenericAudience(token));
        assertTrue(JwtTokenUtils.hasMcPairingScope(token));
        // The expiry is set as 1_900_000_000_000 ms and comes back in whole seconds,
        // 1_900_000_000.
        assertEquals(Optional.of(1_900_000_000L), JwtTokenUtils.getExpiration(token));
    }

    @Test
    void tokenWithoutThemGivesFalseAndEmpty() throws Exception {
        // A concrete audience and only a user scope, with no exp claim.
        String token = sign(new JWTClaimsSet.Builder().audience("svc@01abc").claim("scp", "applied-permissions/user").build());
        assertTrue(JwtTokenUtils.isJwtToken(token));
        assertFalse(JwtTokenUtils.hasGenericAudience(token));
        assertFalse(JwtTokenUtils.hasMcPairingScope(token));
        // A token without exp gives an empty Optional rather than zero.
        assertEquals(Optional.empty(), JwtTokenUtils.getExpiration(token));
    }

    @Test
    void blankAndNonJwtText() {
        // A blank string and text with no JWT structure must both give false and empty, not an
        // exception.
        for (String text : new String[] {" ", "not-a-jwt"}) {
            assertFalse(JwtTokenUtils.isJwtToken(text));
            assertFalse(JwtTokenUtils.hasGenericAudience(text));
            assertFalse(JwtTokenUtils.hasMcPairingScope(text));
            assertEquals(Optional.empty(), JwtTokenUtils.getExpiration(text));
        }
    }
}
