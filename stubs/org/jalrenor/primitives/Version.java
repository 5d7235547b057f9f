// Stand-in for the outside library's Version class (org.jalrenor.primitives), which no registry serves.
package org.jalrenor.primitives;

import lombok.Value;

@Value
public class Version {
    String rawValue;
}
