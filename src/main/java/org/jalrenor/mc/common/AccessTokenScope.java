/*
 * Names the access-token scope strings this code checks and tests them against a token's scope
 * list. isIn needs an exact string match, while isInGroup is a prefix test that only the groups
 * constant can ever pass.
 */
package org.jalrenor.mc.common;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum AccessTokenScope {
    APPLIED_PERMISSIONS_USER("applied-permissions/user"),
    APPLIED_PERMISSIONS_ADMIN("applied-permissions/admin"),
    APPLIED_PERMISSIONS_PROJECT_ROLES_SCOPE("applied-permissions/roles:"),
    APPLIED_PERMISSIONS_GROUP_SCOPE("applied-permissions/groups:"),

    SERVICE_TRUST_PAIRING_MISSION_CONTROL(String.format("internal:service-trust/pairing/%s:x", "mission-control"));

    private final String value;

    public boolean isIn(List<String> accessScopes) {
        return accessScopes.contains(value);
    }

    public boolean isInGroup(List<String> accessScopes) {
        // For example, "applied-permissions/groups:ops" passes, but any other constant returns
        // false without reading the list.
        return this == APPLIED_PERMISSIONS_GROUP_SCOPE && accessScopes.stream().anyMatch(scope -> scope.startsWith(value));
    }
}
