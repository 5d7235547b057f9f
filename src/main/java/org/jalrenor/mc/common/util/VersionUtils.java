package org.jalrenor.mc.common.util;

import java.math.BigInteger;
import java.util.Arrays;

import javax.annotation.Nonnull;

import lombok.experimental.UtilityClass;

import org.apache.commons.lang3.StringUtils;
import org.jalrenor.primitives.Version;

@UtilityClass
public class VersionUtils {

    /**
     * Compares two version objects semantically.
     *
     * @param version1 The first version to compare. Must not be null.
     * @param version2 The second version to compare. Must not be null.
     * @return a negative integer, zero, or a positive integer if the first version
     *         is less than, equal to, or greater than the second version respectively.
     * @throws NullPointerException if either version is null.
     */
    public static Integer versionCompare(@Nonnull Version version1, @Nonnull Version version2) {
        String v1 = version1.getRawValue();
        String v2 = version2.getRawValue();

        // A part that is not all digits, including an empty one, becomes Integer.MAX_VALUE, so
        // "1.x" ranks above "1.9".
        String[] vals1 = normalizeVersion(v1);
        String[] vals2 = normalizeVersion(v2);

        // Equal Version objects return 0 before any part-by-part comparison.
        if (version1.equals(version2)) {
            return 0;
        }

        // Only the first differing part decides. If one list is a prefix of the other, the longer
        // one wins, so "1.2.0" is greater than "1.2".
        int i = 0;
        // Find the first part whose numbers differ
        while (i < vals1.length && i < vals2.length && new BigInteger(vals1[i]).equals(new BigInteger(vals2[i]))) {
            i++;
        }

        // If both strings have digits in common, compare them
        if (i < vals1.length && i < vals2.length) {
            // Parts compare as numbers, not text, so "1.10" is greater than "1.9".
            int diff = new BigInteger(vals1[i]).compareTo(new BigInteger(vals2[i]));
            return Integer.signum(diff);
        }

        // If we got this far then, one of the strings appears to be
        // an extension of another, and whichever one has more parts is greater
        return Integer.signum(vals1.length - vals2.length);
    }

    /**
     * Determines if the given version is at least as recent as the required version.
     *
     * @param version         The version to check. Must not be null.
     * @param versionRequired The required version. Must not be null.
     * @return {@code true} if the version is at least the required version; {@code false} otherwise.
     * @throws NullPointerException if either version is null.
     */
    public static boolean isAtLeast(@Nonnull Version version, @Nonnull Version versionRequired) {
        return versionCompare(version, versionRequired) >= 0;
    }

    /**
     * Determines if the given version is earlier than the required version.
     *
     * @param version         The version to check. Must not be null.
     * @param versionRequired The required version. Must not be null.
     * @return {@code true} if the version is earlier than the required version; {@code false} otherwise.
     * @throws NullPointerException if either version is null.
     */
    public static boolean isLessThan(@Nonnull Version version, @Nonnull Version versionRequired) {
        // This is the exact complement of isAtLeast, so equal versions are never less than each
        // other.
        return !isAtLeast(version, versionRequired);
    }

    // Splits on dots; non-numeric parts are treated as Integer.MAX_VALUE
    private static String[] normalizeVersion(String versionString) {
        // split drops trailing empty strings, so "1.2." yields the same parts as "1.2".
        return Arrays.stream(versionString.split("\\."))
                .map(value -> StringUtils.isNumeric(value) ? value : String.valueOf(Integer.MAX_VALUE))
                .toArray(String[]::new);
    }
}
