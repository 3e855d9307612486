/*
 * Sends a JSON POST in the background with a caller-chosen read timeout and a fixed 2000 ms
 * connect timeout, then reports to an HttpCallback. doInBackground keeps the connection and
 * streams local and returns the status and body as an HttpResult. onPostExecute uses that result
 * to choose onSuccess, passing null headers, or onFailure. Any 2xx status counts as success, and a
 * timeout is reported as 10001.
 */
package a1.c.a.network;

import app.ads.util.DebugLog;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpPostTask extends AsyncTask<Void, Void, HttpPostTask.HttpResult> {
	private static final String TAG = HttpPostTask.class.getSimpleName();
	private final int connectTimeout = 2 * 1000;
	private final int readTimeout;
	private String body;
	private String url;
	private HttpCallback listener;
	
	public HttpPostTask(String urlToConnect, String body, int readTimeout, HttpCallback listener) {
		this.listener = listener;
		this.url = urlToConnect;
		this.body = body;
		this.readTimeout = readTimeout;
	}
	
	@Override
	protected HttpResult doInBackground(Void... params) {
		HttpURLConnection connection = null;
		BufferedWriter writer = null;
		BufferedReader reader = null;
		int resultCode = 0;
		String resultBody = null;
		
		try {
			connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
			connection.setDoOutput(true);
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestMethod("POST");

			// With a null body, no output stream is opened and the request carries no payload.
			if (body != null) {
				writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
				writer.write(body);
				writer.flush();
			}

			resultCode = connection.getResponseCode();
			// Integer division groups codes by class. For example, 204 / 100 is 2, so the body is
			// read, while 404 / 100 is 4, so the code is only logged.
			if(resultCode / 100 != 2) {
				DebugLog.warn(TAG, "HTTP/s error connecting to server. Error code=" + resultCode);
			} else {
				reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				StringBuilder stringBuilder = new StringBuilder();
				String line;
				// readLine strips line terminators, so a multi-line response is joined without
				// newlines.
				while ((line = reader.readLine()) != null) {
					stringBuilder.append(line);
				}

				resultBody = stringBuilder.toString();
			}
		} catch (Exception e) {
			DebugLog.warnException(TAG, "Error sending or reading HTTP/s request: " + e.getMessage(), e);
			// The timeout code overrides any code already read. Other exceptions keep the code as
			// it was, 0 if no response arrived.
			if (e instanceof SocketTimeoutException) {
				// status code reported for timeouts
				resultCode = 10001;
			}
		} finally {
			// A close failure is logged, not thrown, and the connection is disconnected
			// regardless.
			try {
				if (writer != null) {
					writer.close();
				}

				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				DebugLog.debug(TAG, "Error closing writer");
			}

			if (connection != null) {
				connection.disconnect();
			}
		}

		// A failed request still returns a result: status 0 with a null body, unless a code was
		// read or a timeout occurred.
		return new HttpResult(resultCode, resultBody);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		try {
			if (listener != null) {
				if (result.statusCode / 100 == 2) {
					listener.onSuccess(url, result.statusCode, null, result.body);
				} else {
					listener.onFailure(url, result.statusCode);
				}
			}
		} catch (Exception e) {
			DebugLog.errorException(TAG, "Exception caught", e);
		}
	}

	/**
	 * Carries the status and body from the background thread to onPostExecute.
	 */
	public static final class HttpResult {
		private String body;
		private int statusCode;

		public HttpResult(int statusCode, String body) {
			this.body = body;
			this.statusCode = statusCode;
		}
	}
}
