/*
 * Exercises the library's helpers once each and prints what they return: a version check against
 * the required lifecycle version, URL normalization, an AES round trip, and one signed token read
 * by JwtTokenUtils and through a TokenPrincipal. It then passes a secret through an
 * EncryptionWrapper and back, and writes a JpdId with the shared object mapper. The steps share no
 * state except the serialized token, which feeds both the utility checks and the principal.
 */
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

import org.jalrenor.access.token.JwtAccessToken;
import org.jalrenor.mc.common.AccessTokenScope;
import org.jalrenor.mc.common.constants.VersionConstants;
import org.jalrenor.mc.common.security.AesUtils;
import org.jalrenor.mc.common.security.CryptoHelperAes;
import org.jalrenor.mc.common.security.TokenPrincipal;
import org.jalrenor.mc.common.util.JwtTokenUtils;
import org.jalrenor.mc.common.util.ObjectMappers;
import org.jalrenor.mc.common.util.UrlUtils;
import org.jalrenor.mc.common.util.VersionUtils;
import org.jalrenor.primitives.JpdId;
import org.jalrenor.primitives.Version;
import org.jalrenor.security.crypto.EncryptionWrapper;

/** Uses the library as a caller would and prints what comes back. */
public class Example {
    public static void main(String[] args) throws Exception {
        Version version = new Version("7.30.1");
        // Parts compare as numbers and the first differing part decides. VersionUtilsTest places
        // the required version at or below 7.24.0, so 7.30.1 prints true.
        System.out.println("7.30.1 at least " + VersionConstants.LIFECYCLE_VERSION_REQUIRED.getRawValue() + ": "
                + VersionUtils.isAtLeast(version, VersionConstants.LIFECYCLE_VERSION_REQUIRED));
        // Per UrlUtilsTest, the user part, query and fragment are dropped and the path gains a
        // trailing slash.
        System.out.println("normalized: " + UrlUtils.normalize("https://bob@example.com:8443/api/v1?q=1#top"));

        AesUtils aes = new AesUtils("s3cret");
        byte[] encrypted = aes.encrypt("hello aes".getBytes(StandardCharsets.UTF_8));
        // A fresh instance with the same passphrase can decrypt because the salt travels in the
        // output. The 9 clear bytes pad to one 16-byte block, so with 16 bytes of header and salt
        // the printed length is 32.
        System.out.println("aes: " + encrypted.length + " bytes, back to '"
                + new String(new AesUtils("s3cret").decrypt(encrypted), StandardCharsets.UTF_8) + "'");

        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), new JWTClaimsSet.Builder()
                .subject("svc@01abc/users/admin").issuer("svc@01abc").audience("*@*")
                .claim("scp", "applied-permissions/admin " + AccessTokenScope.SERVICE_TRUST_PAIRING_MISSION_CONTROL.getValue())
                .expirationTime(new Date(1_900_000_000_000L)).build());
        // HS256 needs a key of at least 32 bytes, and this 32-character ASCII string meets that
        // exactly.
        jwt.sign(new MACSigner("0123456789abcdef0123456789abcdef"));
        String token = jwt.serialize();
        // getExpiration gives seconds, so 1_900_000_000_000 ms prints as 1900000000.
        System.out.println("jwt: generic audience " + JwtTokenUtils.hasGenericAudience(token) + ", pairing scope "
                + JwtTokenUtils.hasMcPairingScope(token) + ", expires " + JwtTokenUtils.getExpiration(token).orElse(null));
        TokenPrincipal principal = new TokenPrincipal(new JwtAccessToken(token));
        // The subject has the user form, so the name is the part after /users/, and the scopes are
        // the scp claim split on spaces.
        System.out.println("principal: " + principal.getName() + ", scopes " + principal.getEffectiveScopes() + ", admin "
                + AccessTokenScope.APPLIED_PERMISSIONS_ADMIN.isIn(principal.getEffectiveScopes().asList()));

        EncryptionWrapper wrapper = new EncryptionWrapper("wrapper-key");
        String secret = CryptoHelperAes.encryptIfNeeded(wrapper, "db-password");
        System.out.println("secret: " + secret + " -> " + CryptoHelperAes.decryptIfNeeded(wrapper, secret));

        System.out.println("json: " + ObjectMappers.objectMapper().writeValueAsString(Map.of("id", JpdId.of("jpd-1"))));
    }
}
