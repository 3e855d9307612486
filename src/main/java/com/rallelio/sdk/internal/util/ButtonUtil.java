package com.rallelio.sdk.internal.util;

import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * General helpers.
 */
public final class ButtonUtil {

    private static final Pattern SEMANTIC_VERSION = Pattern.compile("(\\d+\\.\\d+\\.\\d+)");

    private ButtonUtil() {}

    /**
     * Returns the last semantic version (major.minor.patch) found in the last path segment of
     * the URL, e.g. "1.4.2" for ".../btnmetrics-1.4.2.js", or null when there is none.
     */
    @Nullable
    public static String parseSemanticVersion(@Nullable final String url) {
        if (url == null) {
            return null;
        }
        final String path = BrowserUtils.stripParameters(url);
        final Matcher matcher = SEMANTIC_VERSION.matcher(path.substring(path.lastIndexOf('/') + 1));
        String version = null;
        while (matcher.find()) {
            version = matcher.group(1);
        }
        return version;
    }
}
