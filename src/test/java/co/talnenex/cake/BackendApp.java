package co.talnenex.cake;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.work.impl.WorkManagerImpl;

import backend.Backend;

import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.M2MServiceUtil;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

import server.m2m.GatewayServer;

/**
 * Test fixture: the app as the manifest starts it, with its API switcher's `endpoint`, the weather
 * `weather_endpoint`, the offers feed's `offers_endpoint` and the `customer_events_endpoint` settings (the
 * package-named preferences) pointed at a backend replacement started here on a free port. Tests run it with
 * {@code @Config(application = BackendApp.class)} and reach the server as {@link #backend}.
 * The beacon SDK gets an application key that its gateway replacement knows, as a deployed build has
 * one (the source keeps its placeholder, which the SDK refuses).
 */
public class BackendApp extends ChargerPay {

    public static Backend backend;
    public static GatewayServer gateway;
    static final String BEACON_APP_UUID = "0f8fad5b-d9cb-469f-a165-70867728950e";

    @Override
    public void onCreate() {
        createProviders();
        try {
            if (backend != null) backend.stop();
            backend = Backend.withDefaultSeed().start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("endpoint", backend.baseUrl())
                .putString("weather_endpoint", backend.baseUrl()).putString("offers_endpoint", backend.baseUrl())
                .putString("customer_events_endpoint", backend.baseUrl()).commit();
        super.onCreate();
    }

    /**
     * As Android does, every provider that the manifest declares, before the application's onCreate
     * (Robolectric creates one only when something first resolves it). The WorkManager that an earlier
     * test's app made in this JVM goes first, as it would with its process.
     */
    private void createProviders() {
        try {
            for (String instance : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(instance);
                field.setAccessible(true);
                field.set(null, null);
            }
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    void initInMarketBeacons() {
        try {
            if (gateway != null) gateway.stop();
            gateway = GatewayServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        gateway.addApp(BEACON_APP_UUID);
        M2MServiceUtil.getSharedPreferences(this).edit().putString("m2m-api-host", gateway.hostAndPort()).commit();
        M2MBeaconMonitor.initApplication(this, BEACON_APP_UUID);
        super.initInMarketBeacons();
    }
}
