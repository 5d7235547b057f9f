// Stand-in for the outside library's SubjectFQN (org.jalrenor.access.common), which no registry serves.
package org.jalrenor.access.common;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubjectFQN {
    private static final Pattern USER_SUBJECT = Pattern.compile("[^/]+/users/([^/]+)");

    private SubjectFQN() {
    }

    /**
     * @return the user name of a subject of the form {@code <service-id>/users/<username>}, else empty
     */
    public static Optional<String> tryExtractUsername(String subject) {
        if (subject == null) {
            return Optional.empty();
        }
        Matcher matcher = USER_SUBJECT.matcher(subject);
        return matcher.matches() ? Optional.of(matcher.group(1)) : Optional.empty();
    }
}
