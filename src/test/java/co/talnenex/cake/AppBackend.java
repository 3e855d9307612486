package co.talnenex.cake;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.provider.Settings;

import backend.Backend;

import co.talnenex.cake.api.interceptors.ApiHeadersInterceptor;
import co.talnenex.cake.api.interceptors.AuthHeaderInterceptorFactory;
import co.talnenex.cake.extensions.HashKt;
import co.talnenex.cake.utils.AndroidUtils;
import co.talnenex.cake.utils.PreferencesManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Test fixture: the backend replacement on a free port, and the app's own OkHttp client (auth and
 * API headers) and Retrofit pointed at it, with a signed-up account's token in the preferences.
 * Main-thread Rx work runs in place, so blocking calls don't wait on the paused looper.
 */
public final class AppBackend implements AutoCloseable {

    public final Application app = RuntimeEnvironment.getApplication();
    public final Backend backend;
    public final PreferencesManager preferences;
    public final OkHttpClient client;
    public final Retrofit retrofit;
    public final String email = "ann@mail.example";

    public AppBackend() throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Carrier 1");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        backend = Backend.withDefaultSeed().start(0);
        preferences = new PreferencesManager(app.getSharedPreferences("prefs", 0), new Gson());
        client = new OkHttpClient.Builder()
                .addInterceptor(AuthHeaderInterceptorFactory.create(() -> preferences).get())
                .addInterceptor(new ApiHeadersInterceptor(new AndroidUtils(app)))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(backend.baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** Signs up an account with this password and keeps its id and token as the app does. */
    public AppBackend signUp(String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", HashKt.toSha256(password));
        body.addProperty("first_name", "Ann");
        Request request = new Request.Builder().url(backend.baseUrl() + "user/signup")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        JsonObject user = JsonParser.parseString(call(request)).getAsJsonObject();
        preferences.setUserId(user.get("uuid").getAsString());
        preferences.setToken(user.get("auth_token").getAsString());
        return this;
    }

    /** The account's coin bank as the backend keeps it. */
    public long bank() throws Exception {
        Request request = new Request.Builder().url(backend.baseUrl() + "user/" + preferences.getUserId() + "/points").build();
        return JsonParser.parseString(call(request)).getAsJsonObject().get("bank").getAsLong();
    }

    /** Runs a request through the app's client off the main thread (its headers read the ad id). */
    public String call(Request request) {
        return Single.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io()).blockingGet();
    }

    public <T> T api(Class<T> service) {
        return retrofit.create(service);
    }

    @Override
    public void close() {
        backend.stop();
        RxAndroidPlugins.reset();
    }
}
