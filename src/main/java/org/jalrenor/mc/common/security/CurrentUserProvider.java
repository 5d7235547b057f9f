/*
 * Supplies the current user name and token issuer, each as an Optional that may be empty.
 */
package org.jalrenor.mc.common.security;

import java.util.Optional;

public interface CurrentUserProvider {
    Optional<String> getCurrentUserName();

    Optional<String> getCurrentTokenIssuer();
}
