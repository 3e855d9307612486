package com.seldara.android.internal;

import android.content.Context;

import app.ads.AdError;
import app.ads.AdListener;
import app.ads.AdManager;
import app.ads.OfferWallListener;
import app.ads.PlayerMetaData;

import com.seldara.android.internal.cache.VideoCache;
import com.seldara.android.internal.data.AdOffer;
import com.seldara.android.internal.data.CacheOffer;
import com.seldara.android.internal.data.SessionData;
import com.seldara.android.internal.network.ApiClient;
import com.seldara.android.internal.network.ApiResponse;
import com.seldara.android.internal.offerwall.OfferWall;
import com.seldara.android.internal.offerwall.OfferWallActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Response;

/**
 * The AdManager (the name it is called by). On creation it fetches the session and pre-caches one
 * video ad per enabled unit on the worker thread; a shown ad is replaced by the next one. States
 * change on the main thread, where the listeners hear of them.
 */
public final class AdManagerImpl extends AdManager {
    static final int ERROR_NOT_READY = 1;
    static final int ERROR_NETWORK = 2;
    static final int ERROR_EXPIRED = 3;

    private final Context appContext;
    private final ApiClient api;
    private final OfferWall offerWall;
    private final VideoCache standardCache;
    private final VideoCache rewardedCache;
    private final List<AdListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int standardState = STATE_NEEDS_INITIALIZATION;
    private volatile int rewardedState = STATE_NEEDS_INITIALIZATION;
    private volatile AdOffer standardAd;
    private volatile AdOffer rewardedAd;
    private volatile AdError error;

    public static AdManager getInstance() {
        return CoreModule.getInstance().getManager();
    }

    AdManagerImpl(Context appContext, ApiClient api, OfferWall offerWall, VideoCache standardCache, VideoCache rewardedCache) {
        this.appContext = appContext;
        this.api = api;
        this.offerWall = offerWall;
        this.standardCache = standardCache;
        this.rewardedCache = rewardedCache;
        offerWall.addListener(new OfferWallListener() {
            @Override
            public void onOfferWallStateChanged(int state) {
                for (AdListener listener : listeners) {
                    listener.onOfferWallStateChanged(state);
                }
            }
        });
        AdLogger.executor.submit(this::initialize);
    }

    private void initialize() {
        setState(false, STATE_INITIALIZING);
        setState(true, STATE_INITIALIZING);
        SessionData session = null;
        try {
            Response<ApiResponse<SessionData>> response = api.getApiService().fetchSession().execute();
            if (response.isSuccessful() && response.body() != null && "ok".equals(response.body().status)) {
                session = response.body().data;
            }
        } catch (Exception e) {
            AdLogger.log("Could not fetch the session", e);
        }
        if (session == null) {
            fail(ERROR_NETWORK, "Could not fetch the session");
            setState(false, STATE_ERROR);
            setState(true, STATE_ERROR);
            return;
        }
        AppInfo.getInstance(appContext).update(session);
        setState(false, session.online && session.standard ? STATE_NEEDS_DOWNLOAD : STATE_DISABLED);
        setState(true, session.online && session.rewarded ? STATE_NEEDS_DOWNLOAD : STATE_DISABLED);
        refresh();
    }

    /**
     * Worker thread: a fresh cached ad is used as it is, otherwise a new one is downloaded.
     */
    private void refresh() {
        boolean needStandard = standardState == STATE_NEEDS_DOWNLOAD && !reuse(false);
        boolean needRewarded = rewardedState == STATE_NEEDS_DOWNLOAD && !reuse(true);
        if (!needStandard && !needRewarded) {
            return;
        }
        if (needStandard) {
            setState(false, STATE_DOWNLOADING);
        }
        if (needRewarded) {
            setState(true, STATE_DOWNLOADING);
        }
        List<CacheOffer> offers = null;
        try {
            Response<ApiResponse<List<CacheOffer>>> response =
                    api.getApiService().fetchCacheOffers(needStandard, needRewarded).execute();
            if (response.isSuccessful() && response.body() != null) {
                offers = response.body().data;
            }
        } catch (Exception e) {
            AdLogger.log("Could not fetch video ads", e);
        }
        if (needStandard) {
            cache(false, offers);
        }
        if (needRewarded) {
            cache(true, offers);
        }
    }

    private boolean reuse(boolean rewarded) {
        VideoCache cache = rewarded ? rewardedCache : standardCache;
        AdOffer cached = cache.getCachedAd();
        if (cached == null || !cached.isValid() || !cache.isFresh() || cached == (rewarded ? rewardedAd : standardAd)) {
            return false;
        }
        setAd(rewarded, cached);
        return true;
    }

    private void cache(boolean rewarded, List<CacheOffer> offers) {
        if (offers != null) {
            for (CacheOffer offer : offers) {
                if (offer.rewarded == rewarded) {
                    AdOffer cached = (rewarded ? rewardedCache : standardCache).cacheAd(offer);
                    if (cached != null) {
                        setAd(rewarded, cached);
                        return;
                    }
                }
            }
        }
        fail(ERROR_NETWORK, "No video ad could be cached");
        setState(rewarded, STATE_ERROR);
    }

    private void setAd(boolean rewarded, AdOffer ad) {
        if (rewarded) {
            rewardedAd = ad;
        } else {
            standardAd = ad;
        }
        setState(rewarded, STATE_READY);
    }

    private void setState(boolean rewarded, int state) {
        if (rewarded) {
            rewardedState = state;
        } else {
            standardState = state;
        }
        IoUtils.runOnMainThread(() -> {
            for (AdListener listener : listeners) {
                if (rewarded) {
                    listener.onRewardedVideoStateChanged(state);
                } else {
                    listener.onStandardVideoStateChanged(state);
                }
            }
        });
    }

    private void fail(int code, String message) {
        error = new AdError(code, message);
        IoUtils.runOnMainThread(() -> {
            for (AdListener listener : listeners) {
                listener.onError(code);
            }
        });
    }

    private void show(Context context, boolean rewarded) {
        AdOffer ad = rewarded ? rewardedAd : standardAd;
        if ((rewarded ? rewardedState : standardState) != STATE_READY || ad == null) {
            fail(ERROR_NOT_READY, "No video ad is ready");
            return;
        }
        Context host = context == null ? appContext : context;
        AdLogger.executor.submit(() -> {
            boolean active = false;
            try {
                Response<ApiResponse<Boolean>> response =
                        api.getApiService().checkOfferStatus(Long.toString(ad.ad.id)).execute();
                active = response.isSuccessful() && response.body() != null && Boolean.TRUE.equals(response.body().data);
            } catch (Exception e) {
                AdLogger.log("Could not check the video ad", e);
            }
            if (active) {
                IoUtils.runOnMainThread(() -> VideoPlayerActivity.launch(host, ad));
            } else {
                fail(ERROR_EXPIRED, "The video ad is no longer available");
            }
            setState(rewarded, STATE_NEEDS_DOWNLOAD);
            refresh();
        });
    }

    void onVideoClosed(CacheOffer ad) {
        IoUtils.runOnMainThread(() -> {
            if (ad.rewarded) {
                for (AdListener listener : listeners) {
                    listener.onRewardedVideoClosed();
                }
            }
        });
    }

    void onVideoClicked(CacheOffer ad) {
        IoUtils.runOnMainThread(() -> {
            if (ad.rewarded) {
                for (AdListener listener : listeners) {
                    listener.onRewardedVideoClicked();
                }
            }
        });
    }

    @Override
    public AdError getError() {
        return error;
    }

    @Override
    public int getOfferWallState() {
        return offerWall.getState();
    }

    @Override
    public int getRewardedVideoAdState() {
        return rewardedState;
    }

    @Override
    public int getStandardVideoAdState() {
        return standardState;
    }

    @Override
    public boolean isOfferWallReady() {
        return offerWall.getState() == STATE_READY;
    }

    @Override
    public void registerCallback(AdListener listener) {
        listeners.add(listener);
    }

    @Override
    public void registerOfferWallCallback(OfferWallListener listener) {
        offerWall.addListener(listener);
    }

    @Override
    @Deprecated
    public void setPlayerId(String playerId) {
        setPlayerMetaData(new PlayerMetaData.Builder().setPlayerId(playerId).build());
    }

    @Override
    public void setPlayerMetaData(PlayerMetaData playerMetaData) {
        api.addExtraParams(playerMetaData.values);
    }

    @Override
    public void showOfferWall(Context context) {
        OfferWallActivity.launch(context == null ? appContext : context);
    }

    @Override
    public void showRewardedVideoAd(Context context) {
        show(context, true);
    }

    @Override
    public void showStandardVideoAd(Context context) {
        show(context, false);
    }

    @Override
    public void unregisterCallback(AdListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void unregisterOfferWallCallback(OfferWallListener listener) {
        offerWall.removeListener(listener);
    }
}
