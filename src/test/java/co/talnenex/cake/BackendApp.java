package co.talnenex.cake;

import backend.Backend;

/**
 * Test fixture: the app as the manifest starts it, with its API switcher's `endpoint` setting (the
 * package-named preferences) pointed at a backend replacement started here on a free port. Tests
 * run it with {@code @Config(application = BackendApp.class)} and reach the server as {@link #backend}.
 */
public class BackendApp extends ChargerPay {

    public static Backend backend;

    @Override
    public void onCreate() {
        try {
            if (backend != null) backend.stop();
            backend = Backend.withDefaultSeed().start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("endpoint", backend.baseUrl()).commit();
        super.onCreate();
    }
}
