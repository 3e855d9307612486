package com.tappx.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdResponseCacheTest {

    private final AdResponseCache cache = new AdResponseCache(SystemClock::uptimeMillis);

    private static AdResponse response(AdSource... sources) {
        return new AdResponse(Arrays.asList(sources), false);
    }

    private void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void entryExpiresAfterTheSmallestPositiveTtl() {
        AdResponse response = response(new CacheableAdSource(0), new CacheableAdSource(60000),
                new CacheableAdSource(30000));
        cache.put("k", response);

        advance(30000);
        assertSame(response, cache.get("k"));
        advance(200);
        assertNull(cache.get("k"));
    }

    @Test
    public void withoutAPositiveTtlTheEntryLivesThreeMinutes() {
        cache.put("k", response(new CacheableAdSource(0)));

        advance(AdResponseCache.DEFAULT_TTL_MS - 1000);
        assertEquals(1, cache.get("k").getSources().size());
        advance(2000);
        assertNull(cache.get("k"));
    }

    @Test
    public void onlyCacheableResponsesAreStoredAndTheFirstEntryStays() {
        AdResponse first = response(new CacheableAdSource(1000));
        cache.put("a", first);
        cache.put("a", response(new CacheableAdSource(1000)));
        cache.put("b", response(new CacheableAdSource(1000), new AdSource(1000)));
        cache.put("c", new AdResponse(Collections.<AdSource>singletonList(new CacheableAdSource(1000)), true));
        cache.put(null, first);

        assertSame(first, cache.get("a"));
        assertNull(cache.get("b"));
        assertNull(cache.get("c"));
    }

    @Test
    public void onlyInterstitialsGetAKey() {
        AdResponseCache.CacheKeyFactory keys = cache.getKeyFactory();

        assertEquals("m1:n1:INTERSTITIAL", keys.buildKey("m1", "n1", AdType.INTERSTITIAL, null));
        assertNull(keys.buildKey("m1", "n1", AdType.BANNER, null));
    }
}
