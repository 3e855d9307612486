/*
 * Keeps ad responses in memory by string key, each expiring after the shortest positive TTL among
 * its sources. put stores only fully cacheable responses and posts a sweep to the handler that
 * deletes expired entries. Access to the entries map is guarded by locking on the map itself.
 */
package com.tappx.images;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.tappx.sdk.android.AdRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AdResponseCache {
    /**
     * Three minutes, 180000 ms, used when no source gives a positive TTL.
     */
    public static final long DEFAULT_TTL_MS = TimeUnit.MINUTES.toMillis(3);
    private final Clock clock;
    /**
     * Expired keys are collected first and removed afterwards, because removing while iterating
     * the entry set would break the iteration. An entry counts as expired only once its expiresAt
     * is strictly before now.
     */
    private final Runnable evictTask = new Runnable() {
        @Override
        public void run() {
            Set<String> tobeDeleted = new HashSet<>();
            long curretTimestamp = clock.now();
            synchronized (AdResponseCache.this.entries) {
                for (Map.Entry<String, CacheEntry> entry : entries.entrySet()) {
                    boolean isExpired = entry.getValue().expiresAt < curretTimestamp;
                    if (isExpired) {
                        tobeDeleted.add(entry.getKey());
                    }
                }
                for (String keyToDelete : tobeDeleted) {
                    entries.remove(keyToDelete);
                }
            }
            // With nothing left to expire, any further queued sweeps are cancelled.
            if (entries.isEmpty()) {
                handler.removeCallbacks(evictTask);
            }
        }
    };
    private final Handler handler;
    private final CacheKeyFactory keyFactory = new CacheKeyFactory();
    private final Map<String, CacheEntry> entries = new HashMap<>();

    public AdResponseCache(Clock clock) {
        // With this handler, sweeps run on the main thread.
        this(clock, new Handler(Looper.getMainLooper()));
    }

    @VisibleForTesting
    protected AdResponseCache(Clock clock, Handler handler) {
        this.clock = clock;
        this.handler = handler;
    }

    /**
     * A response with no sources passes, since the loop only rejects a source that is not
     * cacheable.
     */
    private boolean isCacheable(AdResponse response) {
        if (response.isNoCache()) {
            return false;
        }
        for (AdSource request : response.getSources()) {
            if (!(request instanceof CacheableAdSource)) {
                return false;
            }
        }
        return true;
    }

    public CacheKeyFactory getKeyFactory() {
        return keyFactory;
    }

    public void put(@Nullable String key, @NonNull AdResponse baseResponse) {
        if (key == null) {
            return;
        }
        if (!isCacheable(baseResponse)) return;

        // An existing entry is kept as it is, so a repeated put neither replaces the response nor
        // extends its expiry.
        final boolean isAlreadyPresent = entries.containsKey(key);
        if (isAlreadyPresent) {
            return;
        }

        long ttl = computeTtl(baseResponse);
        long expiresAt = clock.now() + ttl;

        synchronized (entries) {
            entries.put(key, new CacheEntry(baseResponse, expiresAt));
        }

        // The extra 100 ms puts the sweep after expiresAt: with ttl 30000 at now 1000, the entry
        // expires at 31000 and the sweep runs at about 31100, where the strict comparison sees it
        // as expired.
        handler.postDelayed(evictTask, ttl + 100);
    }

    /**
     * expiresAt is not checked here, so an expired entry is still returned until a sweep removes
     * it.
     */
    @Nullable
    public AdResponse get(@Nullable String key) {
        if (key == null) return null;
        synchronized (entries) {
            CacheEntry entry = entries.get(key);
            return entry != null ? entry.response : null;
        }
    }

    /**
     * Zero or negative TTLs are ignored: source TTLs 0, 60000 and 20000 give 20000, and all zero
     * falls back to DEFAULT_TTL_MS.
     */
    private long computeTtl(AdResponse baseResponse) {
        long min = Long.MAX_VALUE;
        for (AdSource request : baseResponse.getSources()) {
            long ttl = request.getTtlMillis();
            if (ttl > 0) {
                min = Math.min(min, ttl);
            }
        }
        if (min == Long.MAX_VALUE) {
            min = DEFAULT_TTL_MS;
        }
        return min;
    }

    public void remove(@Nullable String key) {
        synchronized (entries) {
            entries.remove(key);
        }
        // Emptying the map cancels sweeps posted by earlier puts.
        if (entries.isEmpty()) {
            handler.removeCallbacks(evictTask);
        }
    }

    private static final class CacheEntry {
        public final AdResponse response;
        public final long expiresAt;

        public CacheEntry(AdResponse response, long expiresAt) {
            this.response = response;
            this.expiresAt = expiresAt;
        }
    }

    public static class CacheKeyFactory {
        // Only interstitials get a cache key.
        @Nullable
        public String buildKey(final String mediatorPlacementId, final String networkPlacementId,
                               final AdType adType, final AdRequest mediationRequest) {
            if (adType != AdType.INTERSTITIAL) {
                return null;
            }
            // The key joins both placement IDs and the ad type with colons; the null key returned
            // above makes put and get do nothing.
            return mediatorPlacementId + ":" + networkPlacementId + ":" + adType;
        }
    }
}
