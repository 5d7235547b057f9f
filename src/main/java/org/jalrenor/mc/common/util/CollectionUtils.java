package org.jalrenor.mc.common.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.experimental.UtilityClass;

@UtilityClass
public class CollectionUtils {
    public static <T> boolean isNullOrEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * @param collection Collection to be verified
     * @param <T>        Type of values
     * @return True if collection is not null and is not empty
     */
    public static <T> boolean isNotNullOrEmpty(Collection<T> collection) {
        return !isNullOrEmpty(collection);
    }

    public static <T> Set<T> difference(Set<T> one, Set<T> two) {
        Objects.requireNonNull(one);
        Objects.requireNonNull(two);

        Set<T> result = new HashSet<T>(one);
        result.removeIf(two::contains);
        return result;
    }

    /**
     * Check if both collections have same content (same elements with same counts), regardless of order.
     * Not strictly equivalent to Collection.equals().
     *
     * @param one Input collection (both one and two cannot be null)
     * @param two Input collection (both one and two cannot be null)
     * @param <T> Collection items type
     * @return true if both collection have the same content, otherwise false.
     */
    public static <T> boolean isEqualCollection(Collection<T> one, Collection<T> two) {
        Objects.requireNonNull(one);
        Objects.requireNonNull(two);

        // Same size is a good indicator.
        if (one.size() != two.size()) {
            return false;
        }

        Map<T, Long> c1Counts = one.stream().collect(Collectors.toMap(i -> i, i -> 1L, Long::sum));
        Map<T, Long> c2Counts = two.stream().collect(Collectors.toMap(i -> i, i -> 1L, Long::sum));

        return c1Counts.equals(c2Counts);
    }
}
