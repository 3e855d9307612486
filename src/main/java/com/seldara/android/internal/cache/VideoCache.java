/*
 * Downloads an ad's video, plus its optional preview and end-card assets, into a cache directory
 * and persists the resulting offer in SharedPreferences. cacheAd is the write path, getCachedAd
 * restores state from preferences, and isFresh compares a stored timestamp against a 30-minute
 * window. The cachedAd and previousAd fields keep the current and the preceding offer, and the
 * files of the one before those are deleted. If cacheAd runs before getCachedAd in a fresh
 * instance, both fields are still null, so the offer persisted earlier is not moved to the old
 * key.
 */
package com.seldara.android.internal.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.webkit.URLUtil;

import androidx.annotation.WorkerThread;

import com.seldara.android.internal.AdLogger;
import com.seldara.android.internal.IoUtils;
import com.seldara.android.internal.data.AdOffer;
import com.seldara.android.internal.data.CacheOffer;
import com.seldara.android.internal.network.ApiClient;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.Response;

@WorkerThread
public final class VideoCache {
    /**
     * isFresh treats an offer as stale 30 minutes (1,800,000 ms) after it was cached.
     */
    private static final long maxAgeMillis = TimeUnit.MINUTES.toMillis(30);
    private final String prefsName;
    /**
     * All keys derive from prefsName; for a name "rewarded" they are "rewarded_video",
     * "rewarded_video_old" and "rewarded_timestamp".
     */
    private final String videoKey;
    private final String oldVideoKey;
    private final String timestampKey;
    private final Context appContext;
    private final ApiClient api;
    private AdOffer cachedAd;
    private AdOffer previousAd;

    public VideoCache(Context context, ApiClient api, String prefsName) {
        this.appContext = context.getApplicationContext();
        this.api = api;
        this.prefsName = prefsName;
        this.videoKey = prefsName + "_video";
        this.oldVideoKey = prefsName + "_video_old";
        this.timestampKey = prefsName + "_timestamp";
    }

    /**
     * The URL-safe Base64 prefix, without padding or line breaks, keeps names distinct per URL
     * even when two URLs guess the same file name; the bytes come from the platform default
     * charset.
     */
    private static String fileNameFor(String url) {
        String name = URLUtil.guessFileName(url, null, null);
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String base64 = Base64.encodeToString(url.getBytes(), flags);
        return base64 + '_' + name;
    }

    /**
     * An existing destination file counts as already downloaded. An IOException from execute
     * leaves response null, so it is reported exactly like a non-success HTTP status.
     */
    private boolean download(String url, File destination) {
        if (destination.exists())
            return true;

        Response<ResponseBody> response = null;
        try {
            response = api.getApiService().streamUrl(url).execute();
        } catch (IOException e) {
            // Ignore
        }
        if (response == null || !response.isSuccessful()) {
            AdLogger.log("Could not fetch " + url);
            return false;
        }

        BufferedSource body = response.body().source();
        try {
            IoUtils.writeTo(body, destination);
            return true;
        } catch (IOException e) {
            AdLogger.log("Could not cache videoAd", e);
            return false;
        } finally {
            // The source is closed whether or not the write succeeded.
            IoUtils.closeQuietly(body);
        }
    }

    private SharedPreferences getPrefs() {
        IoUtils.ensureStorage();
        return appContext.getSharedPreferences(prefsName, 0);
    }

    /**
     * Returns null as soon as any required download fails; files fetched earlier in the same call
     * stay on disk.
     */
    public AdOffer cacheAd(CacheOffer newAd) {
        String videoName = fileNameFor(newAd.videoUrl);
        File videoFile = new File(IoUtils.cacheDir(appContext, "video-cache"), videoName);

        boolean success = download(newAd.videoUrl, videoFile);
        if (!success)
            return null;

        File previewFile;
        if (newAd.hasPreview()) {
            String previewName = fileNameFor(newAd.previewUrl);
            previewFile = new File(IoUtils.cacheDir(appContext, "video-cache"), previewName);
            success = download(newAd.previewUrl, previewFile);
        } else {
            previewFile = new File("");
        }
        // Without a preview, success still holds the video result, so this check passes.
        if (!success)
            return null;

        File endCardFile;
        if (newAd.hasEndCard()) {
            String endCardName = fileNameFor(newAd.endCardUrl);
            endCardFile = new File(IoUtils.cacheDir(appContext, "video-cache"), endCardName);
            success = download(newAd.endCardUrl, endCardFile);
        } else {
            endCardFile = new File("");
        }
        if (!success)
            return null;

        AdOffer offer = new AdOffer(newAd, videoFile, previewFile, endCardFile);

        // Rotation: the old previousAd is deleted unless it matches the new offer, the current
        // offer becomes previousAd under oldVideoKey, and the new one becomes cachedAd. Caching A,
        // B, then C leaves B as previous, C as current, and A's files deleted.
        SharedPreferences prefs = getPrefs();
        offer.save(prefs, videoKey);

        if (previousAd != null) {
            if (!previousAd.isSameAs(offer))
                previousAd.delete();

            getPrefs().edit().remove(oldVideoKey).apply();
        }
        previousAd = cachedAd;
        if (cachedAd != null) {
            cachedAd.save(getPrefs(), oldVideoKey);
        }
        cachedAd = offer;
        // The timestamp is written only after a complete, successful cache, so isFresh reflects
        // the last offer actually stored.
        prefs.edit().putLong(timestampKey, System.currentTimeMillis()).apply();

        return offer;
    }

    public boolean isFresh() {
        // With no stored timestamp the default 0 gives an expiry 30 minutes after the epoch, so
        // the result is false.
        long savedTimestamp = getPrefs().getLong(timestampKey, 0);
        long expiration = savedTimestamp + maxAgeMillis;
        return expiration > System.currentTimeMillis();
    }

    /**
     * previousAd is restored too, so the next cacheAd can delete that offer's files.
     */
    public AdOffer getCachedAd() {
        if (cachedAd == null) {
            cachedAd = AdOffer.load(getPrefs(), videoKey);
        }
        if (previousAd == null) {
            previousAd = AdOffer.load(getPrefs(), oldVideoKey);
        }
        return cachedAd;
    }
}
