/*
 * Checks how AccessTokenScope matches a token's scope strings: isIn looks for a scope's own value
 * in the list, while isInGroup matches by prefix and does so only for the group scope.
 */
package org.jalrenor.mc.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class AccessTokenScopeTest {

    @Test
    void isInFindsTheScopeValue() {
        List<String> scopes = List.of("applied-permissions/admin", "openid");
        assertTrue(AccessTokenScope.APPLIED_PERMISSIONS_ADMIN.isIn(scopes));
        assertFalse(AccessTokenScope.APPLIED_PERMISSIONS_USER.isIn(scopes));
    }

    @Test
    void isInGroupMatchesTheGroupPrefixForTheGroupScopeOnly() {
        // A groups entry matches the group scope's prefix, but a plain user scope does not.
        assertTrue(AccessTokenScope.APPLIED_PERMISSIONS_GROUP_SCOPE.isInGroup(List.of("applied-permissions/groups:readers")));
        assertFalse(AccessTokenScope.APPLIED_PERMISSIONS_GROUP_SCOPE.isInGroup(List.of("applied-permissions/user")));
        for (AccessTokenScope scope : AccessTokenScope.values()) {
            if (scope != AccessTokenScope.APPLIED_PERMISSIONS_GROUP_SCOPE) {
                // Each other scope must refuse its own value with a character appended, so no
                // scope but the group one matches by prefix.
                assertFalse(scope.isInGroup(List.of(scope.getValue() + "x")), scope.name());
            }
        }
    }
}
