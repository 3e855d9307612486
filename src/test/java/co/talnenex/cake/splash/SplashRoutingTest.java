package co.talnenex.cake.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ChargerPay;
import co.talnenex.cake.extensions.HashKt;
import co.talnenex.cake.splash.activity.SplashActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** APP-1 process start and APP-2 splash routing, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class SplashRoutingTest {

    private final OkHttpClient http = new OkHttpClient();
    private final String email = "ann@mail.example";
    private String token;
    private String userId;

    /** Starts the splash, lets its timer run out and names the screen it opened. */
    private String route() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = null;
        // The user fetch runs on Schedulers.io() and routes back on the main looper.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("no screen opened", next);
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private String call(String method, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(BackendApp.backend.baseUrl() + path);
        if (token != null) request.header("Authorization", "Bearer " + token);
        if (json != null) request.method(method, RequestBody.create(MediaType.parse("application/json"), json));
        try (Response response = http.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** Signs up on the server and keeps the token and id in the app's preferences as it does. */
    private void signUp() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", HashKt.toSha256("secret12"));
        body.addProperty("first_name", "Ann");
        JsonObject user = JsonParser.parseString(call("POST", "user/signup", body.toString())).getAsJsonObject();
        token = user.get("auth_token").getAsString();
        userId = user.get("uuid").getAsString();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString("token", token).putString("user_id", userId).commit();
    }

    @Test
    public void processStartsAndLauncherRoutesNewDeviceToWelcome() throws Exception {
        assertNotNull(ChargerPay.getAppComponent());
        assertEquals("WelcomeActivity", route());
    }

    @Test
    public void signedInUserWithUnverifiedEmailGoesToEmailVerify() throws Exception {
        signUp();
        assertEquals("EmailVerifyActivity", route());
    }
}
