package com.seldara.android.internal.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.ads.AdManager;

import com.seldara.android.internal.AdLogger;
import com.seldara.android.internal.SdkTestSupport;
import com.seldara.android.internal.data.AdOffer;
import com.seldara.android.internal.data.CacheOffer;
import com.seldara.android.internal.network.ApiClient;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.seldara.AdApiServer;

/** Video ads are downloaded ahead of showing and stay fresh for 30 minutes. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static <T> T onWorker(Callable<T> work) throws Exception {
        return AdLogger.executor.submit(work).get(10, TimeUnit.SECONDS);
    }

    private static CacheOffer offer(AdApiServer server, long cid, boolean endCard) {
        CacheOffer offer = new CacheOffer();
        offer.id = cid;
        offer.videoUrl = server.baseUrl() + "media/video-" + cid + ".mp4";
        offer.previewUrl = server.baseUrl() + "media/preview-" + cid + ".png";
        offer.endCardUrl = endCard ? server.baseUrl() + "media/endcard-" + cid + ".png" : null;
        return offer;
    }

    @Test
    public void theSdkPreCachesOneVideoPerUnit() throws Exception {
        try (AdApiServer server = SdkTestSupport.startServer()) {
            AdManager manager = AdManager.get();
            SdkTestSupport.settle();

            assertTrue(manager.isRewardedVideoAdReady());
            assertTrue(manager.isStandardVideoAdReady());
            assertTrue(server.events().containsAll(java.util.Arrays.asList("cache standard=true rewarded=true",
                    "media video-7.mp4", "media preview-7.png", "media endcard-7.png", "media video-8.mp4")));
            AdOffer cached = onWorker(() -> new VideoCache(app, null, "com.seldara.android.rewarded").getCachedAd());
            assertTrue(cached.isValid());
            assertEquals(7, cached.ad.id);
            assertEquals("end card 7", new String(java.nio.file.Files.readAllBytes(cached.endCardFile.toPath())));
        }
    }

    @Test
    public void freshnessFilesAndFailures() throws Exception {
        try (AdApiServer server = new AdApiServer(0).addVideo(7, true, 5, true).addVideo(9, true, 5, false)) {
            VideoCache cache = new VideoCache(app, new ApiClient(app, server.baseUrl()), "test");
            assertFalse(onWorker(cache::isFresh));
            AdOffer first = onWorker(() -> cache.cacheAd(offer(server, 7, true)));
            assertTrue(first.isValid());
            assertTrue(onWorker(cache::isFresh));

            int downloads = server.events().size();
            AdOffer again = onWorker(() -> cache.cacheAd(offer(server, 7, true)));
            assertTrue("files on disk are not fetched again", again.isSameAs(first));
            assertEquals(downloads, server.events().size());

            assertNull("a missing end card fails the ad", onWorker(() -> cache.cacheAd(offer(server, 9, true))));

            AdOffer second = onWorker(() -> cache.cacheAd(offer(server, 9, false)));
            onWorker(() -> cache.cacheAd(offer(server, 7, true)));
            assertTrue(second.videoFile.isFile());
            onWorker(() -> cache.cacheAd(offer(server, 7, true)));
            assertFalse("the ad from two caches back is deleted", second.videoFile.isFile());

            app.getSharedPreferences("test", Context.MODE_PRIVATE).edit()
                    .putLong("test_timestamp", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31)).commit();
            assertFalse(onWorker(cache::isFresh));
        }
    }
}
