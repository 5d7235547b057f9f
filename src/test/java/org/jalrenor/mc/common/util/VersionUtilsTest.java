/*
 * Checks VersionUtils' ordering of dotted versions. Parts compare as numbers and the first
 * difference decides, so 10 beats 9. A non-numeric part beats any number, and when one version is
 * a prefix of the other, the longer one wins. isAtLeast and isLessThan are tried around
 * LIFECYCLE_VERSION_REQUIRED.
 */
package org.jalrenor.mc.common.util;

import static org.jalrenor.mc.common.constants.VersionConstants.LIFECYCLE_VERSION_REQUIRED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.jalrenor.primitives.Version;
import org.junit.jupiter.api.Test;

class VersionUtilsTest {

    /**
     * Wraps both strings in Version so each case fits on one line.
     */
    private static int compare(String one, String two) {
        return VersionUtils.versionCompare(new Version(one), new Version(two));
    }

    @Test
    void partsCompareAsNumbersAndTheFirstDifferingPartDecides() {
        // Compared as text, "1.10" would sort before "1.9"; compared as numbers, 10 > 9 gives 1.
        assertEquals(1, compare("1.10", "1.9"));
        // "01" equals "1" as a number, so the third parts decide: 5 > 3.
        assertEquals(1, compare("1.01.5", "1.1.3"));
        assertTrue(VersionUtils.isLessThan(new Version("1.1.3"), new Version("1.01.5")));
    }

    @Test
    void nonNumericPartRanksHighest() {
        // A part that is not a number ranks above any numeric one, even 999.
        assertEquals(1, compare("1.x", "1.999"));
    }

    @Test
    void longerWinsWhenOneIsAPrefixAndEqualGivesZero() {
        // The extra part makes "1.2.0" greater even though it is zero.
        assertEquals(1, compare("1.2.0", "1.2"));
        assertEquals(0, compare("7.24.0", "7.24.0"));
    }

    @Test
    void isAtLeastAndIsLessThanAroundTheRequiredVersion() {
        Version equal = new Version("7.24.0");
        Version older = new Version("7.23.9");
        // Equal to the requirement counts as at least it.
        assertTrue(VersionUtils.isAtLeast(equal, LIFECYCLE_VERSION_REQUIRED));
        assertFalse(VersionUtils.isLessThan(equal, LIFECYCLE_VERSION_REQUIRED));
        assertFalse(VersionUtils.isAtLeast(older, LIFECYCLE_VERSION_REQUIRED));
        assertTrue(VersionUtils.isLessThan(older, LIFECYCLE_VERSION_REQUIRED));
    }
}
