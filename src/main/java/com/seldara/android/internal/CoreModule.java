package com.seldara.android.internal;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.seldara.android.internal.cache.VideoCache;
import com.seldara.android.internal.data.CacheOffer;
import com.seldara.android.internal.network.ApiClient;
import com.seldara.android.internal.offerwall.OfferWall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The SDK's own start: the system creates this provider with the app, before any activity. It
 * follows the app's activities from then on; the rest (API client, offer wall, video caches, the
 * AdManager) is built on the first AdManager.get(). Settings come from the app's manifest
 * meta-data: {@link #APP_ID} (integer) and {@link #API_URL} (base URL of the ad API, ending with a
 * slash).
 */
public final class CoreModule extends ContentProvider {
    public static final String APP_ID = "com.seldara.android.APP_ID";
    public static final String API_URL = "com.seldara.android.API_URL";

    private static volatile CoreModule instance;

    private final LifecycleMonitor lifecycle = new LifecycleMonitor();
    private Context appContext;
    private ApiClient api;
    private OfferWall offerWall;
    private VideoCache standardCache;
    private VideoCache rewardedCache;
    private AdManagerImpl manager;

    public static CoreModule getInstance() {
        CoreModule module = instance;
        if (module == null) {
            throw new IllegalStateException("The SeldaRa SDK did not start: its CoreModule provider is not in the manifest");
        }
        return module;
    }

    static Bundle settings(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    @Override
    public boolean onCreate() {
        appContext = getContext().getApplicationContext();
        ((Application) appContext).registerActivityLifecycleCallbacks(lifecycle);
        instance = this;
        return true;
    }

    synchronized AdManagerImpl getManager() {
        if (manager == null) {
            api = new ApiClient(appContext, settings(appContext).getString(API_URL));
            offerWall = new OfferWall(appContext, api);
            standardCache = new VideoCache(appContext, api, "com.seldara.android.standard");
            rewardedCache = new VideoCache(appContext, api, "com.seldara.android.rewarded");
            manager = new AdManagerImpl(appContext, api, offerWall, standardCache, rewardedCache);
            lifecycle.addListener(offerWall);
        }
        return manager;
    }

    public OfferWall getOfferWall() {
        getManager();
        return offerWall;
    }

    public void onVideoPlay(CacheOffer ad) {
        getManager();
        track(api.getApiService().trackVideoPlay(ad.id));
    }

    public void onVideoComplete(CacheOffer ad) {
        getManager();
        track(api.getApiService().trackVideoComplete(ad.id));
    }

    public void onClick(CacheOffer ad) {
        getManager();
        track(api.getApiService().trackClick(ad.id));
        getManager().onVideoClicked(ad);
    }

    /**
     * The end card of a video ad was closed: the ad is over.
     */
    public void onVideoClosed(CacheOffer ad) {
        getManager().onVideoClosed(ad);
    }

    private static void track(Call<Void> call) {
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    AdLogger.log("Tracking call failed: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                AdLogger.log("Tracking call failed", t);
            }
        });
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
