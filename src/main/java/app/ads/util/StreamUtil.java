/*
 * Reads an entire input stream into one String in the given encoding, 4096 chars at a time; it
 * never closes the stream, so the caller owns it.
 */
package app.ads.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtil {
    public static String readToString(InputStream instream, String encoding) throws IOException {
        StringBuilder sb = new StringBuilder();
        // An unknown encoding name fails here with UnsupportedEncodingException, which is an
        // IOException.
        InputStreamReader reader = new InputStreamReader(instream, encoding);

        char[] buffer = new char[4096];
        int len;

        while ((len = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, len);
        }
        return sb.toString();
    }
}
