/*
 * Checks CollectionUtils' null-safe emptiness tests, set difference, and order-insensitive
 * comparison, which counts how often each element occurs.
 */
package org.jalrenor.mc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CollectionUtilsTest {

    @Test
    void nullOrEmptyChecks() {
        // Null counts as empty, so callers need no separate null check.
        assertTrue(CollectionUtils.isNullOrEmpty(null));
        assertTrue(CollectionUtils.isNullOrEmpty(List.of()));
        assertFalse(CollectionUtils.isNullOrEmpty(List.of(1)));
        assertTrue(CollectionUtils.isNotNullOrEmpty(List.of(1)));
        assertFalse(CollectionUtils.isNotNullOrEmpty(null));
    }

    @Test
    void differenceKeepsWhatOnlyTheFirstHolds() {
        // Only elements of the first set survive; 4, found only in the second, is ignored.
        assertEquals(Set.of(1, 3), CollectionUtils.difference(Set.of(1, 2, 3), Set.of(2, 4)));
    }

    @Test
    void isEqualCollectionCountsRepeatsAndIgnoresOrder() {
        assertTrue(CollectionUtils.isEqualCollection(List.of("a", "b", "a"), List.of("b", "a", "a")));
        // Both lists hold a and b, but the counts differ (one a and two b against two a and one
        // b), so they are unequal.
        assertFalse(CollectionUtils.isEqualCollection(List.of("a", "b", "b"), List.of("a", "a", "b")));
        // The same element at different counts gives false, not just a size mismatch.
        assertFalse(CollectionUtils.isEqualCollection(List.of("a"), List.of("a", "a")));
    }
}
