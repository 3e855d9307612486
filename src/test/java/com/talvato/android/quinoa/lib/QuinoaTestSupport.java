package com.talvato.android.quinoa.lib;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import server.quinoa.QuinoaServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test plumbing for the location/survey SDK: WorkManager that records work without running it,
 * workers run the way WorkManager runs them, the SDK's servers on a free port, and Play services
 * reported present (its real answer under Robolectric is "missing").
 */
public final class QuinoaTestSupport {

    private static final Executor DIRECT = Runnable::run;

    private QuinoaTestSupport() {
    }

    /** Play services as present on a device; use with @Config(shadows = ...). */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** WorkManager with an in-memory database and no scheduler: enqueued work waits to be looked at. */
    public static WorkManagerImpl initWorkManager() {
        Configuration configuration = new Configuration.Builder().setExecutor(DIRECT).setTaskExecutor(DIRECT).build();
        WorkManagerTaskExecutor taskExecutor = new WorkManagerTaskExecutor(DIRECT);
        WorkDatabase database = WorkDatabase.create(app(), DIRECT, true);
        List<Scheduler> schedulers = Collections.emptyList();
        Processor processor = new Processor(app(), configuration, taskExecutor, database, schedulers);
        WorkManagerImpl workManager = new WorkManagerImpl(app(), configuration, taskExecutor, database, schedulers, processor);
        WorkManagerImpl.setDelegate(workManager);
        return workManager;
    }

    public static List<WorkInfo> work(String tag) throws Exception {
        return WorkManagerImpl.getInstance(app()).getWorkInfosByTag(tag).get();
    }

    /** Runs a worker as WorkManager does and waits for its result. */
    public static ListenableWorker.Result runWorker(Class<? extends ListenableWorker> workerClass, Data input, String... tags)
            throws Exception {
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, java.util.Arrays.asList(tags),
                new WorkerParameters.RuntimeExtras(), 0, DIRECT, new WorkManagerTaskExecutor(DIRECT),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        Constructor<? extends ListenableWorker> constructor = workerClass.getConstructor(Context.class, WorkerParameters.class);
        return constructor.newInstance(app(), parameters).startWork().get(20, TimeUnit.SECONDS);
    }

    /** Play services' package on the device, as DeviceServices looks it up. */
    public static void installPlayServices() {
        android.content.pm.PackageInfo gms = new android.content.pm.PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = 202414000;
        gms.applicationInfo = new android.content.pm.ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        shadowOf(app().getPackageManager()).installPackage(gms);
    }

    public static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Starts the SDK's servers and points the SDK at them, with the survey key of the manifest. */
    public static QuinoaServer startServer() throws Exception {
        Bundle metaData = app().getPackageManager()
                .getApplicationInfo(app().getPackageName(), PackageManager.GET_META_DATA).metaData;
        QuinoaServer server = QuinoaServer.start(0, metaData.getString("com.talvato.survey_access_id"),
                metaData.getString("com.talvato.survey_api_key"));
        app().getSharedPreferences(SdkManager.SDK_STORE, 0).edit()
                .putString(QuinoaSettingsManager.SERVER_BASE_URL_KEY, server.getBaseUrl()).commit();
        return server;
    }

    /**
     * A device as the SDK needs it (WorkManager, Play services, fine location), the SDK's servers
     * running, and the SDK started.
     */
    public static QuinoaServer startSdkWithServer() throws Exception {
        QuinoaServer server = startServer();
        startSdk();
        return server;
    }

    public static int startSdk() {
        initWorkManager();
        grantLocation();
        installPlayServices();
        return Sense360.start(app(), false);
    }

    /** Waits until the condition holds (for work the SDK does on its own threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
