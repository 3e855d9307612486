/*
 * Application subclass that runs app startup: it exposes itself and the dependency component
 * through static accessors, builds the Room database, builds the dependency component around that
 * database, then starts analytics, ad, survey and beacon SDKs. Field injection happens late in
 * onCreate, and only after that are the injected trackers, the config observer and the migration
 * check used. Moving any of these steps earlier would leave the injected fields null.
 */
package co.talnenex.cake;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import co.giftloop.R;
import co.talnenex.cake.common.AppConfig;
import co.talnenex.cake.database.AppDatabase;
import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.analytics.DayUsageTracker;
import co.talnenex.cake.analytics.PointsGoalTracker;
import co.talnenex.cake.migrationinteractor.MigrationInteractor;
import co.talnenex.cake.module.AppInjector;
import co.talnenex.cake.module.AppModule2;
import co.talnenex.cake.module.CakeComponent;
import co.talnenex.cake.servicies.LockPhoneServiceController;
import co.talnenex.cake.utils.ActivityTracker;
import co.talnenex.cake.utils.CrashlyticsTree;
import co.talnenex.cake.utils.PreferencesManager;
import app.logging.Logger;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.nortafen.m2m.M2MBeaconMonitor;
import com.kochava.base.Tracker;
import com.tapr.sdk.TapResearch;

import net.danlew.android.joda.JodaTimeAndroid;

import javax.inject.Inject;

public class ChargerPay extends MultiDexApplication {
    /**
     * Set in the constructor, so getAppContext works as soon as the application object exists,
     * even before onCreate.
     */
    private static ChargerPay instance;

    public ChargerPay() {
        instance = this;
    }

    public static AppInjector getAppComponent() {
        return appComponent;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Stays null until initAppComponent runs in onCreate, so getAppComponent returns null before
     * then.
     */
    private static AppInjector appComponent;
    private static ActivityTracker appUtils;

    /**
     * The injected fields stay null until appComponent.inject(this) runs near the end of onCreate.
     */
    @Inject AppConfig apiRepository;
    private AppDatabase database;
    @Inject DayUsageTracker sessionManager;

    @Inject AnalyticsTracker dataSyncer;

    @Inject MigrationInteractor migrationInteractor;

    @Inject PreferencesManager preferences;
    @Inject PointsGoalTracker analyticsTracker;

    @Inject LockPhoneServiceController serviceHelper;

    /**
     * AppModule2 is given the database field, so initDatabase must run first or the module would
     * receive null.
     */
    private void initAppComponent() {
        Trace myTrace3 = FirebasePerformance.startTrace("create_app_component");

        appComponent = CakeComponent
                .builder()
                // list of modules that are part of this component need to be created here too
                .appModule2(new AppModule2(this, database))
                .build();
        myTrace3.stop();
    }

    /**
     * Finds the name of the running process by matching its pid against the running process list.
     * Returns null for a null context, a missing manager, an empty list or no match.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && !manager.getRunningAppProcesses().isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Main-thread queries are allowed, and only the 20 to 21 migration is given. Any other version
     * change drops and rebuilds the database, losing stored rows.
     */
    private void initDatabase() {
        database = Room
                .databaseBuilder(this, AppDatabase.class, "giftloop_database")
                .allowMainThreadQueries()
                .addMigrations(AppDatabase.MIGRATION_20_21)
                .fallbackToDestructiveMigration()
                .setJournalMode(RoomDatabase.JournalMode.AUTOMATIC)
                .build();
    }

    private void subscribeToUpdates() {
        // emitted values are ignored; only errors are logged
        apiRepository.observeChanges().subscribe(latestVersion -> { }, Logger::error);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, so secondary dex files load before other
        // code touches their classes.
        MultiDex.install(this);
    }

    void initInMarketBeacons () {
        // Any exception is caught and printed, so a beacon setup failure does not stop onCreate.
        try {
            String uuid = "YOUR_INMARKET_APP_UUID";
            String channel_id = "in_market_channel_id_0";
            String channel_name = "in_market_channel";

            // A build that set up the SDK's key already keeps it; the placeholder would be refused.
            if (!M2MBeaconMonitor.isInitialized()) M2MBeaconMonitor.initApplication(this, uuid);
            NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // NotificationChannel exists only from API 26, so the channel and the icon are set
            // only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                nm.createNotificationChannel(new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_HIGH));
                M2MBeaconMonitor.setIntOption(R.drawable.ic_launcher);
                M2MBeaconMonitor.setNotificationChannelId(channel_id);
            }
            // The beacon service starts only if location permission is already granted; otherwise
            // nothing starts here.
            if (M2MBeaconMonitor.hasLocationPermission(this)) {
                M2MBeaconMonitor.startServiceDefault();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate () {
        Trace myTrace1 = FirebasePerformance.startTrace("application_onCreate()");
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // Each process on API 28+ other than the main one gets its own WebView data directory,
            // since processes cannot share one.
            if (!"co.giftloop".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        Tracker.configure(new Tracker.Configuration(getApplicationContext())
                .setAppGuid("YOUR_KOCHAVA_APP_GUID")
                .setLogLevel(0));

        // The database must exist before initAppComponent, which hands it to AppModule2.
        initDatabase();
        FirebaseApp.initializeApp(getApplicationContext());

        FacebookSdk.sdkInitialize(getApplicationContext());

        initAppComponent();
        initInMarketBeacons();

        AppLovinSdk instance = AppLovinSdk.getInstance( this );

        instance.setMediationProvider( "max" );
        instance.initializeSdk( config -> { } );

        TapResearch.configure("YOUR_TAPRESEARCH_API_TOKEN", this);

        JodaTimeAndroid.init(this);
        // After this call the @Inject fields are set, so the steps below can use them.
        appComponent.inject(this);

        subscribeToUpdates();

        appUtils = ActivityTracker.INSTANCE;
        appUtils.register(this);
        // sessionManager is added as a listener, so it receives activity events from the shared
        // tracker.
        appUtils.addListener(sessionManager);

        Logger.plant(new CrashlyticsTree());

        dataSyncer.trackFirstLaunchIfNeeded();

        migrationInteractor.checkForVersionUpgrade();

        // The trace covers all of onCreate, including every SDK set up above.
        myTrace1.stop();
    }
}
