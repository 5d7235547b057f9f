/*
 * Holds one shared Version constant, 7.24.0, which is parsed once when the class loads.
 */
package org.jalrenor.mc.common.constants;

import lombok.experimental.UtilityClass;

import org.jalrenor.primitives.Version;

@UtilityClass
public class VersionConstants {
    public static final Version LIFECYCLE_VERSION_REQUIRED = new Version("7.24.0");
}
