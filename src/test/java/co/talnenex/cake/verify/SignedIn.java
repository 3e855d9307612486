package co.talnenex.cake.verify;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.extensions.HashKt;
import co.talnenex.cake.utils.PreferencesManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test support: an account signed up on BackendApp.backend whose id and token sit in the app's
 * own (package-named) preferences, as its login does; the account as the server keeps it.
 */
public final class SignedIn {

    public final String email;
    public final PreferencesManager preferences;
    private final OkHttpClient client = new OkHttpClient();

    public SignedIn(String email) throws Exception {
        this.email = email;
        Application app = device();
        preferences = new PreferencesManager(app.getSharedPreferences(app.getPackageName(), 0), new Gson());
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", HashKt.toSha256("secret1"));
        body.addProperty("first_name", "Ann");
        JsonObject user = call(new Request.Builder().url(BackendApp.backend.baseUrl() + "user/signup")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())));
        preferences.setUserId(user.get("uuid").getAsString());
        preferences.setToken(user.get("auth_token").getAsString());
        preferences.setEmail(email);
    }

    /** A device has these; the app's API headers hash them. */
    public static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Carrier 1");
        return app;
    }

    private SignedIn(PreferencesManager preferences) {
        this.email = preferences.getEmail();
        this.preferences = preferences;
    }

    /** The session that the app itself holds now (after its own sign-up or log-in). */
    public static SignedIn current() {
        Application app = RuntimeEnvironment.getApplication();
        return new SignedIn(new PreferencesManager(app.getSharedPreferences(app.getPackageName(), 0), new Gson()));
    }

    /** The account as the server answers it now. */
    public JsonObject user() throws Exception {
        return call(new Request.Builder().url(BackendApp.backend.baseUrl() + "user/" + preferences.getUserId()));
    }

    public void post(String path, String json) throws Exception {
        send("POST", path, json);
    }

    public void put(String path, String json) throws Exception {
        send("PUT", path, json);
    }

    private void send(String method, String path, String json) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(BackendApp.backend.baseUrl() + path)
                .header("Authorization", "Bearer " + preferences.getToken())
                .method(method, RequestBody.create(MediaType.parse("application/json"), json)).build()).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException(response.body().string());
        }
    }

    public JsonObject get(String url) throws Exception {
        return call(new Request.Builder().url(url));
    }

    private JsonObject call(Request.Builder request) throws Exception {
        try (Response response = client.newCall(request.header("Authorization", "Bearer " + preferences.getToken()).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper until the app's background requests have brought about the condition. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
    }
}
