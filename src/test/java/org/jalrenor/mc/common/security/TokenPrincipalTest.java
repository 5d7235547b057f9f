/*
 * Checks how TokenPrincipal reads an access token. The name is the user part of a subject of the
 * form service/users/name, or else the whole subject. The issuer and the scp scopes are kept in
 * order, and a null token is refused with a fixed message.
 */
package org.jalrenor.mc.common.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.util.List;

import org.jalrenor.access.token.JwtAccessToken;
import org.junit.jupiter.api.Test;

class TokenPrincipalTest {

    /**
     * Builds a token whose only varying claim is the subject; a 32-byte key meets the HS256
     * minimum length.
     */
    private static JwtAccessToken token(String subject) throws Exception {
        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), new JWTClaimsSet.Builder()
                .subject(subject).issuer("svc@01abc").claim("scp", "applied-permissions/user openid").build());
        jwt.sign(new MACSigner(new byte[32]));
        return new JwtAccessToken(jwt.serialize());
    }

    @Test
    void principalFromAccessToken() throws Exception {
        TokenPrincipal principal = new TokenPrincipal(token("svc@01abc/users/admin"));
        // Only the part after /users/ becomes the name.
        assertEquals("admin", principal.getName());
        assertEquals("svc@01abc", principal.getIssuer());
        // Scopes come back split on whitespace and in the order the claim lists them.
        assertEquals(List.of("applied-permissions/user", "openid"), principal.getEffectiveScopes().asList());
    }

    @Test
    void nameIsTheWholeSubjectWhenNotAUser() throws Exception {
        // A services subject does not match the user form, so the name falls back to the full
        // subject.
        assertEquals("svc@01abc/services/backup", new TokenPrincipal(token("svc@01abc/services/backup")).getName());
    }

    @Test
    void nullTokenIsRefused() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> new TokenPrincipal(null));
        // The constructor refuses null with this exact message rather than failing later on first
        // use.
        assertEquals("access token is required", e.getMessage());
    }
}
