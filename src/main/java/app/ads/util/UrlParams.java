/*
 * Pulls one parameter's value out of a URL by plain text search, with a variant that falls back to
 * a default when the parameter is absent.
 */
package app.ads.util;

/**
 * Utility class to extract parameters from URLs.
 */
public class UrlParams {

    public static String extractParam(String url, String paramName) {
        // Matches the first "name=" anywhere: in "a?sid=5&id=7", "id" finds the match inside
        // "sid=" and returns "5".
        int index = url.indexOf(paramName + "=");

        if (index < 0) {return null;}

        String paramAndRemainingUrl = url.substring(index).replaceFirst(paramName + "=", "");

        int paramEndPoint = paramAndRemainingUrl.indexOf('&');

        if ( paramEndPoint >= 0 ) {
            return paramAndRemainingUrl.substring(0, paramEndPoint);
        }
        else {
            // The last parameter runs to the end of the string.
            return paramAndRemainingUrl;
        }
    }

    public static String extractParamOrDefault(String url, String paramName, String defaultValue) {
        String extractedValue = extractParam(url, paramName);

        // The default applies only when "name=" is absent. An empty value comes back as "".
        return (extractedValue != null) ? extractedValue : defaultValue;
    }

}
