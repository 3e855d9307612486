package com.nortafen.m2m.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;

import com.nortafen.m2m.M2MListenerInterface;
import com.nortafen.m2m.internal.actions.ActionHandler;
import com.nortafen.m2m.internal.beaconservice.BeaconService;
import com.nortafen.m2m.internal.data.DecisionData;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.data.M2mConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Process-wide runtime state of the SDK: the application context, the device id, the listeners,
 * the ranging session and the counters of the retry paths. Values that must outlive the process
 * are kept in the "m2m-state" preferences.
 */
public class State {
    public enum BEACON_SLEEP_STATE {REGULAR_BEACON_SLEEP, BEACON_SLEEP_DECAY, INSIDE_GEOFENCE_RESET_BEACON_SLEEP}

    private static final String PREFS = "m2m-state";
    private static State instance;

    private Context context;
    private final Listeners listeners = new Listeners();
    private final EngagementStore engagementStore = new EngagementStore();
    private BEACON_SLEEP_STATE beaconSleepState = BEACON_SLEEP_STATE.REGULAR_BEACON_SLEEP;
    private M2mConstants.initReason initReason = M2mConstants.initReason.M2M_OTHER;
    private Map<String, String> keywords;
    private String publisherPush, publisherPushTitle, publisherPushMessage, publisherLink;
    private Activity currentActivity;
    private boolean ready = true, limitAdTracking, btBroken;
    private int retryCount, locationNotifyRetries = 3, rangingCount;
    private long rangeStartTime, rangeEndTime, lastTouch;

    public static synchronized State getInstance() {
        if (instance == null) instance = new State();
        return instance;
    }

    public static void setLastPublisherInitTime(Context context, long seconds) {
        prefs(context).edit().putLong("last_publisher_init", seconds).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void init(Context context) {
        if (this.context == null) setContext(context);
    }

    public Context getContext() { return context; }

    public synchronized void setContext(Context context) {
        Context appContext = context == null ? null : context.getApplicationContext();
        if (appContext instanceof Application && appContext != this.context) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        this.context = appContext;
    }

    /** Device id: made once and kept in the preferences. */
    public synchronized String getUuid() {
        if (context == null) return null;
        String uuid = prefs(context).getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs(context).edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    public String getUuidType() { return context == null ? null : "app_uuid"; }

    public String getDeviceId() { return getUuid(); }

    public boolean isLimitAdTracking() { return limitAdTracking; }

    public Map<String, String> getKeywords() { return keywords; }

    public boolean isBtBroken() { return btBroken; }

    public Listeners getListeners() { return listeners; }

    public EngagementStore getEngagementStore() { return engagementStore; }

    public DecisionData getDecisionData() { return DecisionData.getInstance(this); }

    public void setInitReason(M2mConstants.initReason reason) { initReason = reason; }

    public boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.pid == Process.myPid()) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public Activity getCurrentActivity() { return currentActivity; }

    // ---- engagements

    public boolean isReadyForEngagement() { return ready; }

    public void setReady(boolean ready) { this.ready = ready; }

    /** A shown engagement ends the ranging session that led to it. */
    public void onShowComplete() { resetRangingState(); }

    public void clearPendingEngagement() {
        try {
            getDecisionData().setInterstitialActionHandler(new JSONObject());
            engagementStore.setEngagementId(null);
        } catch (JSONException ignored) {
            // the store only holds valid JSON
        }
    }

    public String getPublisherPush() { return publisherPush; }

    public boolean isPublisherPushEnabled() { return publisherPush != null; }

    public String getPublisherPushTitle() { return publisherPushTitle; }

    public String getPublisherPushMessage() { return publisherPushMessage; }

    public String getPublisherLink() { return publisherLink; }

    public boolean isLocalPushEnabled() {
        return context != null && M2MSvcConfig.loadOrCreate(context).isOptedInForPush();
    }

    public boolean getAdPush() { return isLocalPushEnabled(); }

    /** A sniff-and-tell action asks for the next beacon scan to report what it hears. */
    public void enableSniffAndTell() {
        if (context != null) prefs(context).edit().putBoolean("sniff_and_tell", true).apply();
    }

    // ---- ranging

    public synchronized void onRanged() {
        long now = System.currentTimeMillis();
        if (rangingCount == 0) rangeStartTime = now;
        rangeEndTime = now;
        rangingCount++;
    }

    public synchronized void resetRangingState() {
        rangingCount = 0;
        rangeStartTime = 0;
        rangeEndTime = 0;
    }

    public int getRangingCount() { return rangingCount; }

    public long getRangeStartTime() { return rangeStartTime; }

    public long getRangeEndTime() { return rangeEndTime; }

    public BEACON_SLEEP_STATE getBeaconSleepState() { return beaconSleepState; }

    public void setBeaconSleepState(BEACON_SLEEP_STATE state) { beaconSleepState = state; }

    /** The beacon sleep has grown to the config's maximum. */
    public boolean hasDecayed(Context context) {
        return BeaconService.serviceState.getSleepInterval() >= M2MSvcConfig.loadOrCreate(context).getMonitorMaxSleepInterval();
    }

    public boolean isForcedRegularSleep(Context context) {
        return prefs(context).getBoolean("forced_regular_sleep", false);
    }

    // ---- Bluetooth state log

    public boolean hasBleState(Context context) { return prefs(context).getBoolean("ble_enabled", false); }

    public void setBleEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("ble_enabled", enabled).apply();
    }

    public int getBleCount(Context context) { return prefs(context).getInt("ble_count", 0); }

    public void setBleCount(Context context, int count) {
        prefs(context).edit().putInt("ble_count", count).apply();
    }

    // ---- retries

    public void touch() { lastTouch = System.currentTimeMillis(); }

    /** Counts the failed location fetches down from the config's retries. */
    public synchronized void incrementRetry() {
        int max = context == null ? 0 : M2MSvcConfig.loadOrCreate(context).getGeofencingLocationFetchRetries();
        retryCount++;
        if (retryCount > max) retryCount = 0;
    }

    public int getRetryCount() { return retryCount; }

    public void resetLocationNotifyRetries() { locationNotifyRetries = 3; }

    public void decrementLocationNotifyRetries() { locationNotifyRetries--; }

    public int getLocationNotifyRetries() { return locationNotifyRetries; }

    /** Keeps the host app's resumed activity, from which the interstitial is launched. */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityResumed(Activity activity) { currentActivity = activity; }

        @Override public void onActivityPaused(Activity activity) {
            if (currentActivity == activity) currentActivity = null;
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    /** Every registered listener hears each callback. */
    public static class Listeners implements M2MListenerInterface {
        private final List<M2MListenerInterface> list = new ArrayList<>();

        public synchronized void register(M2MListenerInterface listener) {
            if (listener != null && !list.contains(listener)) list.add(listener);
        }

        private synchronized List<M2MListenerInterface> all() { return new ArrayList<>(list); }

        @Override public void engagementDismissed() { for (M2MListenerInterface l : all()) l.engagementDismissed(); }
        @Override public void engagementNotAvailable() { for (M2MListenerInterface l : all()) l.engagementNotAvailable(); }
        @Override public void engagementReceived() { for (M2MListenerInterface l : all()) l.engagementReceived(); }
        @Override public void engagementShowing() { for (M2MListenerInterface l : all()) l.engagementShowing(); }
        @Override public void onAvailableOpps(JSONObject reply) { for (M2MListenerInterface l : all()) l.onAvailableOpps(reply); }
        @Override public void onDetection(JSONObject reply) { for (M2MListenerInterface l : all()) l.onDetection(reply); }
        @Override public void onError(JSONObject reply) { for (M2MListenerInterface l : all()) l.onError(reply); }
        @Override public void onM2MServiceStopped() { for (M2MListenerInterface l : all()) l.onM2MServiceStopped(); }
        @Override public void onM2mDecisionWithData(JSONObject reply) { for (M2MListenerInterface l : all()) l.onM2mDecisionWithData(reply); }
        @Override public void onStartM2MService() { for (M2MListenerInterface l : all()) l.onStartM2MService(); }
    }

    /** The engagement being prepared: its id, the queued display action and the tapped actions. */
    public class EngagementStore {
        private String engagementId;
        private List<ActionHandler> tappedHandlers = new ArrayList<>();

        public String getEngagementId() { return engagementId; }

        public void setEngagementId(String engagementId) throws JSONException { this.engagementId = engagementId; }

        public void setQueuedAction(JSONObject action) throws JSONException {
            getDecisionData().setInterstitialActionHandler(action);
        }

        public void setTappedHandlers(List<ActionHandler> handlers) throws JSONException { tappedHandlers = handlers; }
    }
}
