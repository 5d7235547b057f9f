package org.jalrenor.mc.common.util;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.experimental.UtilityClass;

@UtilityClass
public class UrlUtils {

    /**
     * Regular expression pattern for recognizing a URL with scheme (HTTP or HTTPS).
     * The pattern matches URLs that start with either "http://" or "https://".
     *
     * Example:
     * - "http://example.com" matches
     * - "https://example.com" matches
     * - "ftp://example.com" does not match
     */
    private static final Pattern URL_PATTERN = Pattern.compile("^(http://|https://).*");

    /**
     * Converts a given host string and port number into a {@link URL} object.
     * If the host string is recognized as a URL (matches {@link #URL_PATTERN}),
     * it will create a new {@link URL} with the specified port, while preserving the scheme, user info, host, path, and other components of the original URL.
     * Otherwise, the host string is treated as a basic hostname and will be combined with the default "http" scheme.
     *
     * @param host the host string, which can either be a URL (including scheme) or a simple hostname
     * @param port the port to be set for the resulting URL
     * @return a new {@link URL} object constructed with the given host and port
     * @throws IllegalArgumentException if the host string or port is invalid
     */
    public static URL convertToUrl(String host, int port) {
        try {
            Matcher matcher = URL_PATTERN.matcher(host);
            if (!matcher.matches()) {
                // Not a URL, assume default http scheme
                return new URL("http", host, port, "");
            }

            // A URL is provided, use that and override the port
            URI context = URI.create(host);
            URI uri = new URI(context.getScheme(), context.getUserInfo(), context.getHost(), port, context.getPath(), context.getQuery(), context.getFragment());
            return uri.toURL();
        } catch (URISyntaxException | MalformedURLException e) {
            // URI.create reports bad syntax as IllegalArgumentException directly, so every parse
            // failure reaches callers as this one type.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Normalizes a given URL by keeping only its protocol, host, port and path,
     * and making sure the path ends with a trailing slash.
     *
     * @param originalUrl the URL to be normalized
     * @return the normalized URL as a string
     * @throws MalformedURLException if the input string is not a valid URL
     */
    public static String normalize(String originalUrl) throws MalformedURLException {
        return removeUnwantedUrlElements(originalUrl);
    }

    /**
     * Rebuilds the URL from its protocol, host, port and path only, dropping
     * user info, query and fragment.
     *
     * @param originalUrl the original URL that needs normalization
     * @return the rebuilt URL string, with a trailing slash on the path
     * @throws MalformedURLException if the input string is not a valid URL
     */
    private static String removeUnwantedUrlElements(String originalUrl) throws MalformedURLException {
        URL tmpUrl = new URL(originalUrl);
        return new URL(tmpUrl.getProtocol(),
                tmpUrl.getHost(),
                tmpUrl.getPort(),
                ensureTrailingSlash(tmpUrl.getPath()))
                .toString();
    }

    private static String ensureTrailingSlash(String path) {
        return path.endsWith("/") ? path : path + "/";
    }
}
