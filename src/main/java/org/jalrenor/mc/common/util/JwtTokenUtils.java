/*
 * Reads claims from JWT strings through Nimbus SignedJWT.parse and answers yes/no or optional
 * questions about them. Each public method first treats null or blank input as a negative answer
 * and only then parses. A parse failure is logged at debug level and yields false or
 * Optional.empty instead of propagating.
 */
package org.jalrenor.mc.common.util;

import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

@UtilityClass
@Slf4j
public final class JwtTokenUtils {

    private static final String PARSING_EXCEPTION_MESSAGE = "Error parsing access token.";

    /**
     * Matched as a substring of the scp claim, so a longer scope string that includes it also
     * matches.
     */
    private static final String MC_PAIRING_SCOPE = "internal:service-trust/pairing/mission-control:x";
    private static final String JWT_SCOPE_KEY = "scp";

    public static boolean isJwtToken(@Nullable String token) {
        if (StringUtils.isBlank(token)) {
            return false;
        }
        try {
            // Only parseability is tested here; the parsed claims are discarded.
            extractClaimsFromToken(token);
            return true;
        } catch (Exception e) {
            log.debug(PARSING_EXCEPTION_MESSAGE, e);
        }
        return false;
    }

    private static JWTClaimsSet extractClaimsFromToken(@Nonnull String token) throws ParseException {
        return SignedJWT.parse(token).getJWTClaimsSet();
    }

    public static boolean hasGenericAudience(@Nullable String token) {
        if (StringUtils.isBlank(token)) {
            return false;
        }
        try {
            JWTClaimsSet jwtClaimsSet = extractClaimsFromToken(token);
            List<String> audience = jwtClaimsSet.getAudience();
            // True only when one audience entry is exactly "*@*"; Nimbus returns an empty list
            // when aud is absent, which gives false.
            return audience.stream().anyMatch("*@*"::equals);
        } catch (ParseException e) {
            log.debug(PARSING_EXCEPTION_MESSAGE, e);
        }
        return false;
    }

    public static boolean hasMcPairingScope(@Nullable String token) {
        if (StringUtils.isBlank(token)) {
            return false;
        }
        try {
            JWTClaimsSet jwtClaimsSet = extractClaimsFromToken(token);
            // Nimbus throws ParseException when scp is present but not a string, such as a JSON
            // array, and the catch below then returns false.
            String scope = jwtClaimsSet.getStringClaim(JWT_SCOPE_KEY);
            if (StringUtils.isBlank(scope)) {
                return false;
            }
            return scope.contains(MC_PAIRING_SCOPE);
        } catch (ParseException e) {
            log.debug(PARSING_EXCEPTION_MESSAGE, e);
        }
        return false;
    }

    public static Optional<Long> getExpiration(@Nullable String token) {
        if (StringUtils.isBlank(token)) {
            return Optional.empty();
        }
        try {
            JWTClaimsSet jwtClaimsSet = extractClaimsFromToken(token);
            Date expirationTime = jwtClaimsSet.getExpirationTime();
            if (expirationTime != null) {
                // The exp claim is held in whole seconds, so converting the Date back to epoch
                // seconds returns the claim's own number.
                return Optional.of(expirationTime.toInstant().getEpochSecond());
            }
        } catch (ParseException e) {
            log.debug(PARSING_EXCEPTION_MESSAGE, e);
        }
        return Optional.empty();
    }
}
