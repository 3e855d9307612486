// Stand-in for Firebase Crashlytics (the served 18.x/19.x builds need a newer Firebase and AndroidX
// than this app's 2020-era set, so they cannot load here): the members the app calls. There is no
// crash server: the user id, the custom keys and each recorded exception go to the log under the
// tag "FirebaseCrashlytics", as a report would carry them.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new TreeMap<>();
    private String userId = "";

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier == null ? "" : identifier;
    }

    public synchronized void setCustomKey(String key, int value) {
        customKeys.put(key, Integer.toString(value));
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void recordException(Throwable throwable) {
        Log.e(TAG, "non-fatal for user '" + userId + "' " + customKeys, throwable);
    }
}
