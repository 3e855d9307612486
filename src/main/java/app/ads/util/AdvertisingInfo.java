/*
 * Looks up and caches a device identifier: the advertising id, read by reflection so that a
 * missing class surfaces as an exception at run time, or the Android id when that lookup throws.
 * It also holds a session query fragment built once.
 */
package app.ads.util;

import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Method;

import org.json.JSONObject;

import app.ads.sdk.SdkCore;

public class AdvertisingInfo {
	private static final String LOG_TAG = "n";
    
	/**
	 * Static final, so it is computed once at class initialization and later session id changes do
	 * not show up here.
	 */
	public static final String sessionQuery = "&sid=" + SdkCore.getSessionId();
	
	private static volatile String advertisingId = null;
	private static volatile Boolean limitAdTracking = false;
	private static volatile boolean initialized = false;
	
	public static String getAdvertisingId(Context context) {
		// Only a null id triggers a lookup, so after one successful read later calls return the
		// cached value. A null context returns whatever is cached, possibly null.
		if (advertisingId == null && context != null) {
			try {
				Class<?> adClientClass = Class
				                           .forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
				Method getAdvertisingIdInfo = adClientClass.getMethod("getAdvertisingIdInfo",
																	  Context.class);

				Class<?> infoClass = Class
				                          .forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
				Method getId = infoClass.getMethod("getId");
				Method isLimitAdTracking = infoClass.getMethod("isLimitAdTrackingEnabled");

				// The lookup method is static, hence the null receiver. A missing class or method,
				// or an exception thrown inside the call, falls into the catch below.
				Object info = getAdvertisingIdInfo.invoke(null, context);
				advertisingId = (String) getId.invoke(info);
				// Set only when the whole reflective lookup succeeds.
				limitAdTracking = (Boolean) isLimitAdTracking.invoke(info);
			} catch(Exception e) {
				// fall back to the Android id when the advertising id is unavailable
				try{
					advertisingId = Settings.Secure.getString(context.getContentResolver(),
                                                     Settings.Secure.ANDROID_ID);
				} catch(Exception ex) {
					DebugLog.infoException(LOG_TAG, "Could not get android id", e);
				}
			}
		}

		return advertisingId;
	}

	private static JSONObject cachedJson;
	private static String cachedString;

	public static JSONObject getCachedJson() {
		return cachedJson;
	}

	public static String getCachedString() {
		return cachedString;
	}
}
