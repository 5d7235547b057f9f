// Stand-in for the outside library's JwtAccessToken (org.jalrenor.access.token), which no registry serves.
package org.jalrenor.access.token;

import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A signed JWT access token; its scopes are the space-separated {@code scp} claim.
 */
public class JwtAccessToken {
    private final JWTClaimsSet claims;

    public JwtAccessToken(String token) throws ParseException {
        this.claims = SignedJWT.parse(token).getJWTClaimsSet();
    }

    public String getSubject() {
        return claims.getSubject();
    }

    public String getIssuer() {
        return claims.getIssuer();
    }

    public List<String> getScope() {
        try {
            String scope = claims.getStringClaim("scp");
            return StringUtils.isBlank(scope) ? List.of() : Arrays.asList(scope.trim().split("\\s+"));
        } catch (ParseException e) {
            throw new IllegalStateException("The scp claim is not a string", e);
        }
    }
}
