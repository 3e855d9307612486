/*
 * Produces a Unix timestamp in seconds as a string, preferring a value fetched from a time server
 * and falling back to the device clock. The server body is downloaded, unwrapped by repeated
 * prefix-stripping and Base64 decoding, then parsed as JSON. A successful fetch is cached for the
 * life of the instance. Failures are not cached, so each later call tries the network again.
 */
package com.tappx.images;

import android.util.Base64;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeSync {

    private static final int TIME_SYNC_FETCHES = 2;

    private String cachedTimestamp;

    public TimeSync() {
        cachedTimestamp = "";
    }

    private String getTimeServerUrl() {
        // The URL comes from StringCodec.decode of a stored constant; getTimestamp uses it only if
        // it is non-empty and contains the expected host name.
        String unityValue = StringCodec.decode("L6AMiu9M3Gzzgb1DcC9zrNWKirwrdRZWS7ho5031f9E0pLEIRwh4cyjVdbI6wKX/");
        return unityValue;
    }

    public String deviceTimestamp() {
        SdkLog.log("Using device timestamp!");
        // Integer division truncates to whole seconds, so 12345678 ms gives "12345".
        return new Long(System.currentTimeMillis() / 1000L).toString();
    }

    public String getTimestamp() {
        if (!"".equals(cachedTimestamp)) {
            return cachedTimestamp;
        }

        try {
            String timeServerUrl = getTimeServerUrl();
            if (!timeServerUrl.isEmpty() && timeServerUrl.contains("sdkhost.example")) {
                // Two rounds of stripping 6 characters and decoding, then the "ts" field of the
                // resulting JSON.
                cachedTimestamp = fetchJson(timeServerUrl + "ts",
                        TIME_SYNC_FETCHES, 6).getString("ts");
            }
        } catch (Exception e) {
            // Any failure, whether network, decoding or JSON, is only printed, which leaves the
            // cache empty for the fallback below.
            e.printStackTrace();
        }
        if ("".equals(cachedTimestamp)) {
            // The returned timestamp is in seconds
            return deviceTimestamp();
        } else {
            return cachedTimestamp;
        }
    }

    private JSONObject fetchJson(String url, int fetches,
                                                       int substringCodeLength)
            throws IOException, JSONException {
        String decodedBody = fetchDecoded(url, fetches, substringCodeLength);
        JSONObject response = new JSONObject(decodedBody);
        return response;
    }

    /**
     * Downloads a text file
     *
     * @param urlName the URL to read
     * @return the text contained in the file
     * @throws IOException if the connection or the read fails
     */
    public String download(final String urlName) throws IOException {
        URL url = new URL(urlName);
        URLConnection urlConnection =
                (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        HttpURLConnection connection = (HttpURLConnection) urlConnection;
        connection.setDoInput(true);
        connection.setDoOutput(false);
        connection.setAllowUserInteraction(false);
        connection.setUseCaches(true);
        connection.connect();

        InputStreamReader inputStreamReader =
                new InputStreamReader((InputStream) connection.getContent());
        BufferedReader in = new BufferedReader(inputStreamReader);

        String line;
        String text = "";

        // Lines are joined with no separator, so line breaks in the body are dropped before
        // decoding.
        while ((line = in.readLine()) != null)
            text += line;

        // Failures while closing are ignored, since the text has already been read.
        try {
            in.close();
            inputStreamReader.close();
            connection.disconnect();
        } catch (Exception e) {
        }

        return text;
    }

    // Each round drops a fixed-length prefix and Base64-decodes the rest.
    private String fetchDecoded(String url, int fetches,
                                      int substringCodeLength) throws IOException {
        String body = download(url);
        for (int i = 0; i < fetches; i++) {
            // A body shorter than the prefix length makes substring throw, and getTimestamp
            // catches that.
            body = base64Decode(body.substring(substringCodeLength));
        }
        return body;
    }

    private static String base64Decode(String str) {
        String decoded = "";
        // Base64.decode throws IllegalArgumentException on malformed input; UTF-8 is a standard
        // charset, so the catch below does not trigger.
        byte[] data = Base64.decode(str, Base64.DEFAULT);
        try {
            decoded = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return decoded;
    }
}
