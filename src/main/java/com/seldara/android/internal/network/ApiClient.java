/*
 * Builds the Retrofit ApiService and adds parameters to its requests. getApiService lazily creates
 * one OkHttp client whose interceptor rewrites every request under baseUrl. It adds the device,
 * app and tracking query parameters from addCommonParams plus a User-Agent header. buildWallUrl
 * applies the same parameters to a wall URL string instead of sending it. Callers add their own
 * query parameters through setExtraParams and addExtraParams, and addCommonParams reads them on
 * whatever thread runs the request.
 */
package com.seldara.android.internal.network;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import androidx.annotation.WorkerThread;

import com.seldara.android.internal.AppInfo;
import com.seldara.android.internal.ContextCache;
import com.seldara.android.internal.DeviceInfo;
import com.seldara.android.internal.data.Data;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class ApiClient {
    /**
     * Created lazily by getApiService with double-checked locking; volatile so that other threads
     * see a fully built instance.
     */
    private volatile ApiService apiService;
    /**
     * Volatile so interceptor threads see a replaced map. Later additions replace the map with a
     * merged copy under the lock.
     */
    private volatile Map<String, String> extraParams;
    private final Context appContext;
    private final String baseUrl;
    private final AdvertisingIdProvider advertisingIdProvider;

    public ApiClient(Context context, String baseUrl) {
        this.appContext = context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.advertisingIdProvider = new AdvertisingIdProvider(context);
    }

    /**
     * Calls the advertising provider's worker-thread methods, so this must not run on the main
     * thread.
     */
    @WorkerThread
    private HttpUrl.Builder addCommonParams(HttpUrl.Builder builder) {
        AppInfo appInfo = AppInfo.getInstance(this.appContext);
        DeviceInfo deviceInfo = DeviceInfo.getInstance(this.appContext);
        boolean trackingEnabled = this.advertisingIdProvider.isTrackingEnabled();
        // The advertising id is sent only when tracking is allowed; the flag itself is always
        // sent.
        if (trackingEnabled) {
            builder.setQueryParameter("gaid", this.advertisingIdProvider.getAdvertisingId());
        }

        builder.setQueryParameter("ad_tracking_enabled", Boolean.toString(trackingEnabled));
        builder.setQueryParameter("seldara_uid", this.advertisingIdProvider.getOrCreateSeldaraUid());
        builder.setQueryParameter("appid", Integer.toString(appInfo.appId));
        builder.setQueryParameter("platform", "Android");
        builder.setQueryParameter("sdk_type", "Android");
        builder.setQueryParameter("osversion", Build.VERSION.RELEASE);
        builder.setQueryParameter("device", Build.MODEL);
        builder.setQueryParameter("devicename", deviceInfo.getDeviceName());
        builder.setQueryParameter("sdkversion", "1.3.1");
        builder.setQueryParameter("pkd_id", deviceInfo.packageName);
        builder.setQueryParameter("pkg_rev", deviceInfo.packageRevision);
        builder.setQueryParameter("app_version", deviceInfo.appVersion);
        builder.setQueryParameter("display_w", Integer.toString(deviceInfo.displayWidth));
        builder.setQueryParameter("display_h", Integer.toString(deviceInfo.displayHeight));
        builder.setQueryParameter("display_d", Float.toString(deviceInfo.displayDensity));
        // getISO3Language gives a three-letter code, for example eng rather than en.
        builder.setQueryParameter("language_code", Locale.getDefault().getISO3Language());
        builder.setQueryParameter("timezone", deviceInfo.getTimezone());
        builder.setQueryParameter("carrier_name", deviceInfo.getCarrierName());
        // Extra parameters are applied last, and setQueryParameter replaces earlier values, so an
        // extra key such as platform overrides the common one. A map is only ever replaced, never
        // changed after it is assigned, so each read here sees a fixed set of entries.
        if (this.extraParams != null) {
            Iterator<Map.Entry<String, String>> iterator = this.extraParams.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                builder.setQueryParameter(param.getKey(), param.getValue());
            }
        }

        return builder;
    }

    public ApiService getApiService() {
        if (this.apiService == null) {
            synchronized(this) {
                if (this.apiService == null) {
                    OkHttpClient client = (new OkHttpClient.Builder()).connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).addInterceptor(new Interceptor() {
                        final ContextCache<String, Context> userAgentCache = new ContextCache<>((context) -> {
                            return readUserAgent(context);
                        });

                        // Falls back to the JVM http.agent property below API 17, or if
                        // WebSettings throws.
                        private static String readUserAgent(Context context) {
                            if (Build.VERSION.SDK_INT >= 17) {
                                try {
                                    return WebSettings.getDefaultUserAgent(context);
                                } catch (Exception e) {
                                }
                            }

                            return System.getProperty("http.agent");
                        }

                        // Only requests to the API get the common parameters and the user agent
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            Request request = chain.request();
                            HttpUrl url = request.url();
                            // This is a plain string prefix test on the full URL, so an absolute
                            // @Url call into baseUrl gets the parameters too, while requests to
                            // other hosts pass through unchanged.
                            if (url.toString().startsWith(ApiClient.this.baseUrl)) {
                                request = request.newBuilder().url(ApiClient.this.addCommonParams(url.newBuilder()).build()).header("User-Agent", (String)this.userAgentCache.get(ApiClient.this.appContext)).build();
                            }

                            return chain.proceed(request);
                        }
                    }).build();
                    // Retrofit requires baseUrl to end with a slash, and the relative endpoint
                    // paths in ApiService resolve beneath it.
                    this.apiService = (new Retrofit.Builder()).baseUrl(this.baseUrl).addConverterFactory(MoshiConverterFactory.create(Data.getMoshi())).client(client).build().create(ApiService.class);
                }
            }
        }

        return this.apiService;
    }

    @WorkerThread
    public String buildWallUrl(String salt) {
        // HttpUrl.parse returns null for a malformed baseUrl, in which case newBuilder throws.
        HttpUrl.Builder builder = HttpUrl.parse(this.baseUrl).newBuilder();
        builder.addPathSegment("wall");
        builder.setQueryParameter("salt", salt);
        builder.setQueryParameter("location", "sdk");
        // The common and extra parameters are added after salt and location, so an extra parameter
        // with either name replaces it.
        builder = this.addCommonParams(builder);
        return builder.toString();
    }

    public synchronized void setExtraParams(Map<String, String> params) {
        // Copied so that later changes to the caller's map do not reach requests.
        this.extraParams = new HashMap(params);
    }

    public synchronized void addExtraParams(Map<String, String> newParams) {
        // Merges into a new copy of the existing map; keys already present are overwritten.
        if (this.extraParams != null) {
            // For example, {a=1, b=2} merged with {b=3} becomes {a=1, b=3}; requests already
            // running keep reading the old map.
            Map<String, String> merged = new HashMap<>(this.extraParams);
            merged.putAll(newParams);
            this.extraParams = merged;
        } else {
            // Reentrant: the nested synchronized call holds the same lock.
            this.setExtraParams(newParams);
        }
    }

    public void sendUrlInBackground(final String url) {
        // Reads the field directly, so getApiService must have been called first.
        Call<ResponseBody> response = this.apiService.downloadUrl(url);
        // Both callbacks are empty: the response body and any failure are discarded.
        response.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
