package org.jalrenor.mc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class UrlUtilsTest {

    @Test
    void convertToUrlOnBareHostUsesHttpAndThePort() {
        // With no scheme given, http is assumed and the port is appended.
        assertEquals("http://example.com:8080", UrlUtils.convertToUrl("example.com", 8080).toString());
    }

    @Test
    void convertToUrlReplacesThePortAndKeepsTheRest() {
        // Port 9000 becomes 8081, and the user, path and query stay as they were.
        assertEquals("https://bob@h.com:8081/a/b?x=1",
                UrlUtils.convertToUrl("https://bob@h.com:9000/a/b?x=1", 8081).toString());
        // Percent escapes in path, query and fragment pass through unchanged, neither decoded nor
        // escaped twice.
        assertEquals("http://h.com:8081/a%20b?q=1%202#fr%20ag",
                UrlUtils.convertToUrl("http://h.com/a%20b?q=1%202#fr%20ag", 8081).toString());
    }

    @Test
    void convertToUrlRefusesBadSyntax() {
        // A space in the host is reported as an unchecked IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> UrlUtils.convertToUrl("http://bad host/", 80));
    }

    @Test
    void normalizeKeepsProtocolHostPortAndPathWithTrailingSlash() throws Exception {
        // The user and password, query and fragment go, and a slash is added after v1.
        assertEquals("https://example.com:8443/api/v1/", UrlUtils.normalize("https://bob:pw@example.com:8443/api/v1?q=1#top"));
        // A path already ending in a slash keeps a single slash.
        assertEquals("http://example.com/a/", UrlUtils.normalize("http://example.com/a/"));
    }
}
