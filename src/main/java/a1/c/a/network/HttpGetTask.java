/*
 * Runs an HTTP GET in the background and reports the outcome to an HttpCallback on the main
 * thread. doInBackground opens the connection and stores the status code, headers and UTF-8 body
 * in fields. Its finally block then closes the stream and the connection. onPostExecute reads
 * those fields to choose onSuccess or onFailure. A timeout is reported as status 10001.
 */
package a1.c.a.network;

import app.ads.sdk.SdkCore;
import app.ads.util.AdvertisingInfo;
import app.ads.util.DebugLog;
import app.ads.util.StreamUtil;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpGetTask extends AsyncTask<Object, Void, Boolean> {
    private static final String TAG = HttpGetTask.class.getSimpleName();
    private final int connectTimeout = 2 * 1000;
    /**
     * The read timeout gets whatever remains of the SDK-wide timeout after the 2000 ms connect
     * timeout. For example, a 5000 ms budget leaves 3000 ms for reading. The value is computed
     * once, when the task is constructed.
     */
    private int readTimeout = SdkCore.getTimeoutMillis() - connectTimeout;
    private HttpURLConnection connection = null;
    private InputStream inputStream = null;
    private Map<String, List<String>> headers;
    private HttpCallback listener;
    private String body;
    private int responseCode;
    private String url;

    public HttpGetTask(String urlToConnect, HttpCallback listener) {
        this.listener = listener;
        this.url = urlToConnect;
    }

    public void closeStreams() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            DebugLog.debug(TAG, "Error closing stream");
        }

        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // URLs shorter than four characters are rejected without connecting. The connection stays
        // null, so the result is false and onFailure is called with status 0.
        if (url == null || url.length() < 4) {
            return false;
        }

        try {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }

            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            String userAgent = AdvertisingInfo.getCachedString();
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            connection.setRequestProperty("Connection", "close");
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.connect();

            responseCode = connection.getResponseCode();

            // Headers and body are read only for status 200. Other codes leave them null and lead
            // to onFailure.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                headers = connection.getHeaderFields();
                body = StreamUtil.readToString(inputStream, "UTF-8");
            }
        } catch (Exception e) {
            DebugLog.debugException(TAG, "Exception caught for the following url: " + url, e);
            // 10001 is not an HTTP code. It lets the listener tell a timeout apart from other
            // exceptions, which leave the code unchanged (0 if no response was read).
            if (e instanceof SocketTimeoutException) {
                // status code reported for timeouts
                responseCode = 10001;
            }
        } finally {
            closeStreams();
        }

        // Returns true once a connection object was opened, even if the request later failed.
        // onPostExecute still requires status 200 for success.
        return connection != null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        try {
            if (listener != null) {
                if (result && responseCode == HttpURLConnection.HTTP_OK) {
                    listener.onSuccess(url, responseCode, headers, body);
                } else {
                    listener.onFailure(url, responseCode);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by the listener are logged, not propagated.
            DebugLog.errorException(TAG, "Exception caught", e);
        }
    }
}
