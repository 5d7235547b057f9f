// Stand-in for the outside library's JpdId class (org.jalrenor.primitives), which no registry serves.
package org.jalrenor.primitives;

import java.util.regex.Pattern;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class JpdId {
    private static final Pattern VALID = Pattern.compile("[A-Za-z0-9_-]+");

    String value;

    public static JpdId of(String value) throws InvalidJpdIdException {
        if (value == null || !VALID.matcher(value).matches()) {
            throw new InvalidJpdIdException("Invalid JPD id: " + value);
        }
        return new JpdId(value);
    }
}
