/*
 * Wraps one Android Context and hands out the system services, Play services clients, preference
 * files, pending intents and package data the rest of the SDK uses, so callers depend on this
 * wrapper instead of Context directly. Most methods delegate straight to the wrapped Context; the
 * package lookups catch NameNotFoundException or NullPointerException and return null, an empty
 * string or -1 instead. Files live under a sense360 folder inside the app's files directory. Two
 * wrappers are equal and hash alike exactly when their wrapped Contexts are equal, so separately
 * built instances around the same Context act as the same map key.
 */
package com.talvato.android.quinoa.lib;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.WorkManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.talvato.android.quinoa.lib.components.SensorHelper;
import com.talvato.android.quinoa.lib.events.EventItemTypes;

import java.io.File;

public class QuinoaContext {
    private static final Tracer TRACER = new Tracer(QuinoaContext.class.getSimpleName());
    /**
     * Every service, preference and package lookup goes through this Context, and it is the sole
     * input to equals and hashCode.
     */
    private Context context;

    public QuinoaContext(Context context) {
        this.context = context;
    }

    /**
     * Adds each given API in order to a fresh builder and builds the client; with no arguments the
     * client is built with no APIs added.
     */
    public GoogleApiClient buildGoogleApiClient(Api... apis) {
        GoogleApiClient.Builder createGoogleApiClientBuilder = createGoogleApiClientBuilder();
        for (Api api : apis) {
            createGoogleApiClientBuilder.addApi(api);
        }
        return createGoogleApiClientBuilder.build();
    }

    public PendingIntent createBroadcastPendingIntent(Intent intent, int flags) {
        // The request code is fixed at 0, so calls with intents that match under
        // Intent.filterEquals share one PendingIntent whose contents the flags decide.
        return PendingIntent.getBroadcast(this.context, 0, intent, flags);
    }

    public GoogleApiClient.Builder createGoogleApiClientBuilder() {
        return new GoogleApiClient.Builder(this.context);
    }

    public Intent createIntent(Class cls) {
        return new Intent(this.context, cls);
    }

    public NotificationCompat.Builder createNotificationBuilder() {
        return new NotificationCompat.Builder(this.context);
    }

    @RequiresApi(api = 26)
    public void createNotificationChannel(String channelId, String channelName) {
        NotificationManager notificationManager = getNotificationManager();
        // Sound, lights and vibration are all turned off on the new channel; re-creating an
        // existing channel id updates at most its name and description.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, 2);
        notificationChannel.setSound(null, null);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public PendingIntent createPendingIntent(Class cls) {
        // Uses request code 0 and the same flag value as the other PendingIntent helpers, so
        // repeated calls for one service class resolve to the same PendingIntent.
        return PendingIntent.getService(this.context, 0, createIntent(cls), 134217728);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        QuinoaContext quinoaContext = (QuinoaContext) obj;
        Context context = this.context;
        Context context2 = quinoaContext.context;
        // Null-safe comparison: two wrappers both holding a null Context are equal.
        return context != null ? context.equals(context2) : context2 == null;
    }

    public ActivityRecognitionClient getActivityRecognitionClient() {
        return ActivityRecognition.getClient(this.context);
    }

    public AlarmManager getAlarmManager() {
        return (AlarmManager) this.context.getSystemService("alarm");
    }

    public String getAppId() {
        return getApplicationInfo().packageName;
    }

    public String getAppName() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        int labelRes = applicationInfo.labelRes;
        // A labelRes of 0 means there is no string resource, so the plain nonLocalizedLabel is
        // used; otherwise the resource is resolved for the current locale.
        return labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : this.context.getString(labelRes);
    }

    public String getAppVersion() {
        PackageInfo packageInfo = getPackageInfo();
        // Empty string, not null, when package info is unavailable; getAppVersionCode uses -1 for
        // the same case.
        return packageInfo != null ? packageInfo.versionName : "";
    }

    public int getAppVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return -1;
    }

    public ApplicationInfo getApplicationInfo() {
        return this.context.getApplicationInfo();
    }

    @Nullable
    public Bundle getApplicationMetaData() {
        // getApplicationInfo(int) can return null; reading metaData then throws and the catch
        // yields null, which is also the result when the app declares no meta-data.
        ApplicationInfo applicationInfo = getApplicationInfo(128);
        Bundle bundle = null;
        try {
            bundle = applicationInfo.metaData;
            return bundle;
        } catch (NullPointerException e) {
            TRACER.traceWarning("Failed to load meta-data:", e);
            return bundle;
        }
    }

    public ConnectivityManager getConnectivityManager() {
        try {
            // Any failure looking up the service returns null, which callers such as
            // isWifiConnected check for.
            return (ConnectivityManager) this.context.getSystemService("connectivity");
        } catch (Exception e) {
            TRACER.trace("Error retrieving Wifi status");
            return null;
        }
    }

    public Context getContext() {
        return this.context;
    }

    public SharedPreferences getDefaultSharedPreferences() {
        // Every caller of this method shares the one preference file named sense360_default.
        return getSharedPreferences("sense360_default");
    }

    public File getEventDirectory(EventItemTypes eventItemTypes) {
        // The base path already ends in a slash, so the type's directory is appended directly; the
        // File is only a path and nothing here creates the directory.
        return new File(getFilesDirectoryPath() + eventItemTypes.getLocalDirectory());
    }

    public String getFilesDirectoryPath() {
        // Absolute path of the app's files directory followed by /sense360/, always ending in a
        // slash.
        return this.context.getFilesDir().getAbsolutePath() + "/sense360/";
    }

    public FusedLocationProviderClient getFusedLocationProviderClient() {
        return LocationServices.getFusedLocationProviderClient(this.context);
    }

    public GcmNetworkManager getGcmNetworkManager() {
        return GcmNetworkManager.getInstance(this.context);
    }

    @RequiresApi(api = 21)
    public JobScheduler getJobScheduler() {
        return (JobScheduler) getSystemService("jobscheduler");
    }

    @Nullable
    public Intent getLaunchIntentForApp() {
        try {
            // Null when the app declares no launcher activity or when the lookup throws.
            return this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
        } catch (Exception e) {
            TRACER.trace("Error while getting Launcher intent");
            return null;
        }
    }

    public LocationManager getLocationManager() {
        return (LocationManager) this.context.getSystemService("location");
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) this.context.getSystemService("notification");
    }

    public NotificationManagerCompat getNotificationManagerCompat() {
        return NotificationManagerCompat.from(this.context);
    }

    @Nullable
    public PackageInfo getPackageInfo() {
        try {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            TRACER.trace("Error while getting PackageInfo");
            return null;
        }
    }

    public Resources getResources() {
        return this.context.getResources();
    }

    public SensorHelper getSensorHelper() {
        // Returns a new SensorHelper bound to this wrapper on each call.
        return new SensorHelper(this);
    }

    public SharedPreferences getSharedPreferences(String name) {
        return this.context.getSharedPreferences(name, 0);
    }

    public Object getSystemService(String name) {
        return this.context.getSystemService(name);
    }

    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager) this.context.getSystemService("phone");
    }

    public WifiManager getWifiManager() {
        // Obtained from the application context rather than the wrapped one, so the manager is not
        // tied to a shorter-lived Context.
        return (WifiManager) this.context.getApplicationContext().getSystemService("wifi");
    }

    public WorkManager getWorkManager() {
        return WorkManager.getInstance(this.context);
    }

    @Override
    public int hashCode() {
        Context context = this.context;
        if (context != null) {
            // Matches equals: the hash of the wrapped Context, or 0 when it is null.
            return context.hashCode();
        }
        return 0;
    }

    public Intent registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // With a null receiver this returns the current sticky broadcast without registering
        // anything; DeviceServices.getBatteryLevel relies on that.
        return this.context.registerReceiver(broadcastReceiver, intentFilter);
    }

    public void sendBroadcast(Intent intent) {
        this.context.sendBroadcast(intent);
    }

    @RequiresApi(api = 26)
    public void startForegroundService(Intent intent) {
        // The started service must call startForeground soon after starting, or the system stops
        // it.
        this.context.startForegroundService(intent);
    }

    public void startService(Intent intent) {
        this.context.startService(intent);
    }

    public boolean stopService(Intent intent) {
        return this.context.stopService(intent);
    }

    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        // Throws IllegalArgumentException if the receiver was not registered on this Context.
        this.context.unregisterReceiver(broadcastReceiver);
    }

    public PendingIntent createBroadcastPendingIntent(Intent intent) {
        // Same flag value as the service helpers, with request code 0.
        return createBroadcastPendingIntent(intent, 134217728);
    }

    public Intent createIntent(String action) {
        // Only the action is set; unlike createIntent(Class), the wrapped Context is not used.
        return new Intent(action);
    }

    public PendingIntent createPendingIntent(Intent intent, int requestCode) {
        // Distinct request codes give distinct PendingIntents even for intents that match under
        // filterEquals.
        return PendingIntent.getService(this.context, requestCode, intent, 134217728);
    }

    @Nullable
    public ApplicationInfo getApplicationInfo(int flags) {
        PackageInfo packageInfo = getPackageInfo(flags);
        try {
            // A null PackageInfo makes this field read throw; the catch turns that into null.
            return packageInfo.applicationInfo;
        } catch (NullPointerException e) {
            TRACER.trace("Error while getting ApplicationInfo");
            return null;
        }
    }

    @Nullable
    public PackageInfo getPackageInfo(int flags) {
        try {
            // Flags are passed straight to PackageManager; a package that cannot be found yields
            // null.
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            TRACER.trace("Error while getting PackageInfo");
            return null;
        }
    }
}
