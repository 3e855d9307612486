package co.talnenex.cake.api.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import co.talnenex.cake.utils.AndroidUtils;
import co.talnenex.cake.utils.PreferencesManager;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The headers the app's OkHttp client adds to every call of the main API. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicReference<Headers> headers = new AtomicReference<>();
    private final AtomicReference<String> body = new AtomicReference<>();
    private HttpServer server;
    private PreferencesManager preferences;
    private OkHttpClient client;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            headers.set(exchange.getRequestHeaders());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(bytes);
            }
            body.set(exchange.getRequestMethod() + " " + bytes);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Carrier 9");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
        preferences = new PreferencesManager(app.getSharedPreferences("prefs", 0), new Gson());
        client = new OkHttpClient.Builder()
                .addInterceptor(new AuthHeaderInterceptor(preferences))
                .addInterceptor(new ApiHeadersInterceptor(new AndroidUtils(app)))
                .build();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void post(String path) throws Exception {
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + path)
                .post(RequestBody.create(MediaType.parse("text/plain"), "token-1"))
                .build();
        // the interceptor looks up the advertising id, which the app never does on the main thread
        java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            worker.submit(() -> {
                client.newCall(request).execute().close();
                return null;
            }).get(10, java.util.concurrent.TimeUnit.SECONDS);
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void deviceHeadersAndBearerTokenGoWithEachCall() throws Exception {
        preferences.setToken("t0k");
        post("/user/push-token");

        Headers sent = headers.get();
        assertEquals("Bearer t0k", sent.getFirst("Authorization"));
        assertEquals("android-7", sent.getFirst("Android-Id"));
        assertEquals("2", sent.getFirst("Device-Type"));
        assertEquals("Carrier 9", sent.getFirst("Carrier"));
        assertEquals(new AndroidUtils(app).getAppVersionName(), sent.getFirst("App-Version"));
        assertEquals(Integer.toString(new AndroidUtils(app).getAppVersionCode()), sent.getFirst("Build-Num"));
        assertEquals("POST token-1", body.get());
    }

    @Test
    public void noBearerTokenOnLoginCallsOrWithoutToken() throws Exception {
        preferences.setToken("t0k");
        post("/user/login");
        assertNull(headers.get().getFirst("Authorization"));

        preferences.setToken("");
        post("/user/push-token");
        assertNull(headers.get().getFirst("Authorization"));
    }
}
