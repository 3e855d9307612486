/*
 * Holds the SDK's persisted service settings as one process-wide instance that is saved to and
 * restored from a file in the app cache directory by Java serialization. loadOrCreate must run
 * before getInstance returns anything; it first tries the cache file, checks the restored object,
 * and otherwise builds a fresh object with the field defaults below. Callers change settings
 * through the setters and must call save to write the whole object back to disk. The static
 * synchronized methods and save lock on the same class object, so loading and writing the file do
 * not interleave.
 */
package com.nortafen.m2m.internal.data;

import android.content.Context;

import com.nortafen.m2m.M2MConfig;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.IoUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Serialization writes every non-static, non-transient field below, so adding, removing or
 * retyping a field changes what older cache files can restore into.
 */
public class M2MSvcConfig implements Serializable, M2MConfig {
    private static final transient String logTag = "inmarket." + M2MSvcConfig.class.getSimpleName();
    public static final long serialVersionUID = 20190110155200L;
    private static final transient String cacheFileName = M2MSvcConfig.class.getCanonicalName();
    /**
     * Static fields are never serialized, so the shared instance is rebuilt by loadOrCreate after
     * each process start.
     */
    private static transient M2MSvcConfig instance = null;
    /**
     * Being a non-transient field of the same type, any config stored here is serialized inside
     * this one by save.
     */
    private M2MSvcConfig lastInitConfig = null;
    private String abTestsConfigJsonString;
    private String applicationUuid = null;
    private String publisherUserId = null;
    private boolean beaconOptin = true;
    private boolean foreground = true;
    private boolean background = true;
    private boolean didEverStart = false;
    private int sessionTime = 15;
    private int decisionInterval = 5;
    private int iBeaconCooldown = 60;
    private int feralBeaconCooldown = 120;
    private int locationFeralCooldown = 120;
    private boolean webviewDebugging = false;
    private int locationLogInterval = 1200;
    private List<String> proximityUuids = new LinkedList<String>();
    private List<IBeacon> beaconsList = new LinkedList<IBeacon>();
    private List<UserLocation> locationsList = new LinkedList<UserLocation>();
    private String instanceId = null;
    private String instanceIdSignature = null;

    /**
     * Evaluates to 600.
     */
    private int initInterval = 10 * 60;
    private long server_time_offset = 0;
    private int monitorSessionTime = 10;
    private int monitorSleepInterval = 60;
    private int monitorMaxSleepInterval = 180;
    private int monitorPercentageDecay = 20;
    private int monitorExpireSeconds = 30;
    private boolean scanSyncEnabled = false;
    private int refreshLocationTimeout = 4;
    /**
     * Defaults to a platform drawable resource, so a notification icon id exists before the host
     * app sets its own.
     */
    private int notificationDrawableId = android.R.drawable.star_on;
    private String notificationChannelId = null;
    private boolean geofencingEnabled = true;
    private int geofencingLocationFetchRetries = 3;
    private boolean enableLocalPushes = true;
    private boolean stopped = false;
    private boolean demoModeOn = false;
    private boolean waitForReady = false;
    private boolean moatEnabled = false;
    private String adUrl = null;
    private boolean enableDebugLog = false;
    private String strategyType = "original";
    /**
     * A fresh random value is made only when a new object is built; after save it is restored from
     * the cache file and so stays the same across loads.
     */
    private String notificationSecret = UUID.randomUUID().toString();
    private boolean androidLScanningDisabled = true;
    private boolean scheduledScanJobsEnabled = false;
    private String logRequestUrlRegex = "http[s]://(dt.adsafeprotected.com|px.moatads.com).*";
    /**
     * Same value that loadOrCreate writes into a restored object whose stream had no value for
     * this field.
     */
    private String lastUpdatedVersion = "357";
    private List<String> deviceLogTypes = new ArrayList<>();
    private String analyticsProviders = "none";

    /**
     * Private, so outside code gets an instance only through loadOrCreate.
     */
    private M2MSvcConfig() {
    }

    /**
     * Returns null until loadOrCreate has run in this process, so callers must load first.
     */
    public static synchronized M2MSvcConfig getInstance() {
        return instance;
    }

    /**
     * Returns the existing instance if any, else the cached one, else a new default object; later
     * calls return the same object without reading the file again.
     */
    public static synchronized M2MSvcConfig loadOrCreate(Context context) {
        // if there is not an instance then try to load one from cache
        if (instance == null) {
            // Uses the application context so the cache path is the same whatever context the
            // caller passes.
            File f = getCacheFile(context.getApplicationContext());
            if (f.exists()) {
                Object obj = IoUtil.readObjectFromFile(f);

                // instanceof is false for null and for any other type, so a failed read or an
                // unrelated object leaves instance null and falls through to the "Incompatible"
                // log.
                if (obj instanceof M2MSvcConfig) {
                    instance = (M2MSvcConfig) obj;
                }
                if (instance != null) {
                    // Deserialization does not run field initializers, so a stream written before
                    // this field existed restores it as null; such an object also gets stopped
                    // cleared and the version filled in.
                    if (instance.lastUpdatedVersion == null) {
                        Log.forcedLogger.verbose("inmarket.M2M", "does not have lastUpdatedVersion");
                        instance.stopped = false;
                        instance.lastUpdatedVersion = "357";
                    } else {
                        Log.forcedLogger.verbose("inmarket.M2M", "lastUpdatedVersion :" + instance.lastUpdatedVersion);
                    }
                } else {
                    Log.forcedLogger.verbose("inmarket.M2M", "Incompatible  M2MSvcConfig Class");
                }

            }

            // load didn't get instance or there wasn't a cache to load from so create a new instance
            if (instance == null) {
                // Reached when there was no file or the read was rejected; the new object is not
                // written to disk until save is called.
                instance = new M2MSvcConfig();
            }
        }
        return instance;
    }

    /**
     * The file name is the canonical class name inside the app cache directory, a place the system
     * may clear, after which loadOrCreate falls back to defaults.
     */
    private static File getCacheFile(Context context) {
        File dir = context.getApplicationContext().getCacheDir();
        return new File(dir, cacheFileName);
    }

    /**
     * Returns the live list, so changes made by the caller alter this config and are written by
     * the next save.
     */
    public List<String> getProximityUuids() {
        return proximityUuids;
    }

    public void setServerTimeOffset(long offset) {
        this.server_time_offset = offset;
    }

    public String getPublisherUserId() {
        return publisherUserId;
    }

    /**
     * Setters that return this can be chained before a save.
     */
    public M2MSvcConfig setSessionTime(int sessionTime) {
        this.sessionTime = sessionTime;
        return this;
    }

    public int getRefreshLocationTimeout() {
        return refreshLocationTimeout;
    }

    /**
     * The value persists through save; a restored object has it cleared only when its stored
     * version was null.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public long getServerTimeOffset() {
        return server_time_offset;
    }

    public void setWaitForReady(boolean waitForReady) {
        this.waitForReady = waitForReady;
    }

    public int getSessionTime() {
        return sessionTime;
    }

    public void setWebviewDebugging(boolean webviewDebugging) {
        this.webviewDebugging = webviewDebugging;
    }

    public boolean isAndroidLScanningDisabled() {
        return androidLScanningDisabled;
    }

    public boolean isEnableDebugLog() {
        return enableDebugLog;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Boolean getScanSyncEnabled() {
        return scanSyncEnabled;
    }

    public boolean isScheduledScanJobsEnabled() {
        return scheduledScanJobsEnabled;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isWebviewDebugging() {
        return webviewDebugging;
    }

    public boolean isBackground() {
        return background;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setAbTestsConfigJsonString(String abTestsConfigJsonString) {
        this.abTestsConfigJsonString = abTestsConfigJsonString;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setAnalyticsProviders(String analyticsProviders) {
        this.analyticsProviders = analyticsProviders;
    }

    public void setAndroidLScanningDisabled(boolean androidLScanningDisabled) {
        this.androidLScanningDisabled = androidLScanningDisabled;
    }

    public void setApplicationUuid(String applicationUuid) {
        this.applicationUuid = applicationUuid;
    }

    public M2MSvcConfig setBackground(boolean background) {
        this.background = background;
        return this;
    }

    public M2MSvcConfig setBeaconOptin(boolean beaconOptin) {
        this.beaconOptin = beaconOptin;
        return this;
    }

    public M2MSvcConfig setDecisionInterval(int decisionInterval) {
        this.decisionInterval = decisionInterval;
        return this;
    }

    public void setDemoModeOn(boolean demoModeOn) {
        this.demoModeOn = demoModeOn;
    }

    /**
     * Locks the class object, the same lock as loadOrCreate and getInstance, so a write cannot
     * overlap a load; the whole current object is written, and changes made after the last save
     * are lost when the process ends.
     */
    public M2MSvcConfig save(Context context) {
        synchronized (M2MSvcConfig.class) {
            Log.forcedLogger.verbose("inmarket.M2M", "Stop Flag is " + stopped);
            IoUtil.writeObjectToFile(getCacheFile(context.getApplicationContext()), this);
            return this;
        }
    }

    public void onStart(Context context) {
    }

    public void onStop(Context context) {
    }

    public void setDeviceLogTypes(List<String> deviceLogTypes) {
        this.deviceLogTypes = deviceLogTypes;
    }

    public String getAbTestsConfigJsonString() {
        return abTestsConfigJsonString;
    }

    public void setDidEverStart(boolean didEverStart) {
        this.didEverStart = didEverStart;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setEnableDebugLog(boolean enableDebugLog) {
        this.enableDebugLog = enableDebugLog;
    }

    public String getAnalyticsProviders() {
        return analyticsProviders;
    }

    public void setFeralBeaconCooldown(int feralBeaconCooldown) {
        this.feralBeaconCooldown = feralBeaconCooldown;
    }

    public String getApplicationUuid() {
        return applicationUuid;
    }

    public M2MSvcConfig setForeground(boolean foreground) {
        this.foreground = foreground;
        return this;
    }

    public void setGeofencingLocationFetchRetries(int geofencingLocationFetchRetries) {
        this.geofencingLocationFetchRetries = geofencingLocationFetchRetries;
    }

    public boolean isBeaconOptin() {
        return beaconOptin;
    }

    public M2MSvcConfig setIBeaconCooldown(int iBeaconCooldown) {
        this.iBeaconCooldown = iBeaconCooldown;
        return this;
    }

    public void setInitInterval(int initInterval) {
        this.initInterval = initInterval;
    }

    /**
     * Returns the live list, shared with the caller.
     */
    public List<String> getDeviceLogTypes() {
        return deviceLogTypes;
    }

    public M2MSvcConfig setInstanceId(String instanceId) {
        this.instanceId = instanceId;
        return this;
    }

    // implement M2MConfig interface METHODS

    /**
     * @return boolean representing if we are in demo mode or not
     */
    @Override
    public boolean isDemoModeOn() {
        return demoModeOn;
    }

    /**
     * Boolean used to determine if the functionality being queried is enabled for the outside world.
     *
     * @return the boolean representing functionality status
     */
    @Override
    public boolean isOptedInForGeofencing() {
        // Reads geofencingEnabled, which is true by default and changed by setGeofencingEnabled.
        return geofencingEnabled;
    }

    /**
     * Boolean used to determine if the functionality being queried is enabled for the outside world.
     *
     * @return the boolean representing functionality status
     */
    @Override
    public boolean isOptedInForPush() {
        // Reads enableLocalPushes, which is true by default and changed by setEnableLocalPushes.
        return enableLocalPushes;
    }

    /**
     * @return the wait-for-ready flag
     */
    @Override
    public boolean isWaitForReady() {
        return waitForReady;
    }

    public int getFeralBeaconCooldown() {
        return feralBeaconCooldown;
    }

    public M2MSvcConfig setInstanceIdSignature(String instanceIdSignature) {
        this.instanceIdSignature = instanceIdSignature;
        return this;
    }

    public int getGeofencingLocationFetchRetries() {
        return geofencingLocationFetchRetries;
    }

    public void setLocationLogInterval(int locationLogInterval) {
        this.locationLogInterval = locationLogInterval;
    }

    public int getIBeaconCooldown() {
        return iBeaconCooldown;
    }

    public void setLogRequestUrlRegex(String logRequestUrlRegex) {
        this.logRequestUrlRegex = logRequestUrlRegex;
    }

    public int getInitInterval() {
        return initInterval;
    }

    public void setMoatEnabled(boolean moatEnabled) {
        this.moatEnabled = moatEnabled;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setMonitorExpireSeconds(int monitorExpireSeconds) {
        this.monitorExpireSeconds = monitorExpireSeconds;
    }

    public String getInstanceIdSignature() {
        return instanceIdSignature;
    }

    public void setMonitorMaxSleepInterval(int monitorMaxSleepInterval) {
        this.monitorMaxSleepInterval = monitorMaxSleepInterval;
    }

    public int getLocationLogInterval() {
        return locationLogInterval;
    }

    public void setMonitorPercentageDecay(int monitorPercentageDecay) {
        this.monitorPercentageDecay = monitorPercentageDecay;
    }

    public String getLogRequestUrlRegex() {
        return logRequestUrlRegex;
    }

    public void setMonitorSessionTime(int monitorSessionTime) {
        this.monitorSessionTime = monitorSessionTime;
    }

    public int getMonitorMaxSleepInterval() {
        return monitorMaxSleepInterval;
    }

    public void setMonitorSleepInterval(int monitorSleepInterval) {
        this.monitorSleepInterval = monitorSleepInterval;
    }

    public int getMonitorPercentageDecay() {
        return monitorPercentageDecay;
    }

    public void setNotificationChannelId(String notificationChannelId) {
        this.notificationChannelId = notificationChannelId;
    }

    public void setNotificationDrawableId(int notificationDrawableId) {
        this.notificationDrawableId = notificationDrawableId;
    }

    public void setGeofencingEnabled(boolean geofencingEnabled) {
        this.geofencingEnabled = geofencingEnabled;
    }

    public int getMonitorSessionTime() {
        return monitorSessionTime;
    }

    public void setEnableLocalPushes(boolean enableLocalPushes) {
        this.enableLocalPushes = enableLocalPushes;
    }

    public int getMonitorSleepInterval() {
        return monitorSleepInterval;
    }

    public void setPublisherUserId(String publisherUserId) {
        this.publisherUserId = publisherUserId;
    }

    public String getNotificationChannelId() {
        return notificationChannelId;
    }

    public void setRefreshLocationTimeout(int refreshLocationTimeout) {
        this.refreshLocationTimeout = refreshLocationTimeout;
    }

    public int getNotificationDrawableId() {
        return notificationDrawableId;
    }

    /**
     * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setScanSyncEnabled(Boolean scanSyncEnabled) {
        this.scanSyncEnabled = scanSyncEnabled;
    }

    /**
     * The value comes from a random UUID made when the object was built and has no setter.
     */
    public String getNotificationSecret() {
        return notificationSecret;
    }

    public void setScheduledScanJobsEnabled(boolean scheduledScanJobsEnabled) {
        this.scheduledScanJobsEnabled = scheduledScanJobsEnabled;
    }
}
