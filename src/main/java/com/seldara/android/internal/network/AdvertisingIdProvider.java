/*
 * Supplies the identifiers ApiClient attaches to requests: the Google Play services advertising
 * id, whether ad tracking is allowed, and a random UUID kept in SharedPreferences. The advertising
 * data is fetched reflectively through GmsAdvertisingIdClient and wrapped in AdvertisingIdInfo.
 * Its getters fall back to "tracking limited" and a null id whenever Play services is absent or a
 * reflective call fails. Lookups go through a ContextCache that is passed the application context,
 * and the methods that use it are marked for worker threads.
 */
package com.seldara.android.internal.network;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.seldara.android.internal.ContextCache;
import com.seldara.android.internal.AdLogger;

import java.lang.reflect.Method;
import java.util.UUID;

public final class AdvertisingIdProvider {
    private final ContextCache<GmsAdvertisingIdClient.AdvertisingIdInfo, Context> infoCache;
    private final Context appContext;
    private String cachedId;

    public AdvertisingIdProvider(Context context) {
        // The factory ignores its argument and reads appContext, which is assigned only after this
        // cache is built, so nothing may fetch through the cache before the constructor finishes.
        this.infoCache = new ContextCache<>(new ContextCache.Factory<GmsAdvertisingIdClient.AdvertisingIdInfo, Context>() {
            @Override
            public GmsAdvertisingIdClient.AdvertisingIdInfo onCreate(Context context) {
                GmsAdvertisingIdClient.setSkipGmsVersionCheck(true);
                return GmsAdvertisingIdClient.fetchAdvertisingInfo(AdvertisingIdProvider.this.appContext);
            }
        });
        this.appContext = context.getApplicationContext();
    }

    @WorkerThread
    boolean isTrackingEnabled() {
        // With no Play services, or after a failed call, the wrapper reports tracking as limited,
        // so this returns false.
        return !this.infoCache.get(this.appContext).isLimitAdTrackingEnabled();
    }

    @WorkerThread
    String getAdvertisingId() {
        return this.infoCache.get(this.appContext).getId();
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each generate and store a
     * different UUID.
     */
    @WorkerThread
    synchronized String getOrCreateSeldaraUid() {
        if (this.cachedId == null) {
            SharedPreferences prefs = this.appContext.getSharedPreferences("com.seldara.android.preferences", 0);
            String id = prefs.getString("advertising_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply writes asynchronously, but cachedId already holds the value, so later
                // calls in this process return it without reading the preferences again.
                prefs.edit().putString("advertising_id", id).apply();
            }

            this.cachedId = id;
        }

        return this.cachedId;
    }

    // Reaches Google Play services through reflection so that it stays an optional dependency
    private static final class GmsAdvertisingIdClient {
        private static final Class clientClass;

        static {
            Class<?> found;
            try {
                // Resolved once, when the class loads; null when the Play services client class
                // cannot be found, and then every reflective call below is skipped.
                found = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            } catch (ClassNotFoundException e) {
                found = null;
            }

            clientClass = found;
        }

        @NonNull
        static AdvertisingIdInfo fetchAdvertisingInfo(Context context) {
            Object infoObject = null;
            if (GmsAdvertisingIdClient.clientClass != null) {
                try {
                    Method getAdvertisingIdInfoMethod = GmsAdvertisingIdClient.clientClass.getMethod("getAdvertisingIdInfo", Context.class);
                    // A static method, hence the null receiver. Any failure, including an
                    // exception thrown inside the call, is logged and leaves infoObject null.
                    infoObject = getAdvertisingIdInfoMethod.invoke(null, context);
                } catch (Exception e) {
                    AdLogger.log("Could not getAdvertisingIdInfo", e);
                }
            }

            // Always returns a wrapper, even around null, so callers never need a null check.
            return new AdvertisingIdInfo(infoObject);
        }

        static void setSkipGmsVersionCheck(boolean skip) {
            if (GmsAdvertisingIdClient.clientClass != null) {
                try {
                    Method setSkipGmsVersionCheckMethod = GmsAdvertisingIdClient.clientClass.getMethod("setShouldSkipGmsCoreVersionCheck", Boolean.TYPE);
                    setSkipGmsVersionCheckMethod.invoke(null, skip);
                } catch (Exception e) {
                    AdLogger.log("Could not setShouldSkipGmsCoreVersionCheck", e);
                }
            }

        }

        private static final class AdvertisingIdInfo {
            private final Object infoObject;
            private final Method limitTrackingMethod;
            private final Method idMethod;

            private AdvertisingIdInfo(@Nullable Object infoObject) {
                this.infoObject = infoObject;
                Method isLimitAdTrackingEnabledMethod = null;
                Method getIdMethod = null;
                if (infoObject != null) {
                    Class<?> advertisingIdInfoClass = infoObject.getClass();

                    try {
                        // If getId cannot be found, the limit-tracking method found here is still
                        // kept.
                        isLimitAdTrackingEnabledMethod = advertisingIdInfoClass.getMethod("isLimitAdTrackingEnabled");
                        getIdMethod = advertisingIdInfoClass.getMethod("getId");
                    } catch (NoSuchMethodException e) {
                    }
                }

                this.limitTrackingMethod = isLimitAdTrackingEnabledMethod;
                this.idMethod = getIdMethod;
            }

            boolean isLimitAdTrackingEnabled() {
                if (this.infoObject != null && this.limitTrackingMethod != null) {
                    try {
                        // A null result fails the unboxing and lands in the catch, which also
                        // answers true.
                        return (Boolean)this.limitTrackingMethod.invoke(this.infoObject);
                    } catch (Exception e) {
                        return true;
                    }
                } else {
                    return true;
                }
            }

            public String getId() {
                if (this.infoObject != null && this.idMethod != null) {
                    try {
                        return (String)this.idMethod.invoke(this.infoObject);
                    } catch (Exception e) {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }
}
