package org.jalrenor.mc.common.security;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableSet;

import jakarta.annotation.Nonnull;

import java.util.Objects;

import org.jalrenor.access.common.SubjectFQN;
import org.jalrenor.access.token.JwtAccessToken;

/**
 * Defines the principal backed by an access token,
 * holding the effective scopes taken from it.
 */
public class TokenPrincipal {
    /**
     * Original access token, always present
     */
    private final JwtAccessToken accessToken;
    /**
     * Effective scopes, copied from the scopes of the access token
     */
    private final ImmutableSet<String> effectiveScopes;


    public TokenPrincipal(@Nonnull JwtAccessToken accessToken) {
        this.accessToken = Objects.requireNonNull(accessToken, "access token is required");
        this.effectiveScopes = ImmutableSet.copyOf(accessToken.getScope());
    }

    public String getName() {
        String extractedId = accessToken.getSubject();
        return SubjectFQN.tryExtractUsername(extractedId).orElse(extractedId);
    }

    @Nonnull
    public JwtAccessToken getAccessToken() {
        return accessToken;
    }

    @Nonnull
    public String getSubject() {
        return accessToken.getSubject();
    }

    public String getIssuer() {
        return accessToken.getIssuer();
    }

    @Nonnull
    public ImmutableCollection<String> getEffectiveScopes() {
        return effectiveScopes;
    }

    @Override
    public String toString() {
        return getSubject();
    }
}
