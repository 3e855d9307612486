package com.talvato.android.quinoa.lib.visit;

import com.google.android.gms.location.LocationRequest;

/**
 * The locations to gather after a visit: how often, for how long, and for which kind of visit.
 */
public class VisitLocationRequest {

    private final long intervalMs;
    private final long expirationMs;
    private final long fastestIntervalMs;
    private final DetectType detectType;
    private final VisitType visitType;

    public VisitLocationRequest(long intervalMs, long expirationMs, long fastestIntervalMs,
                                DetectType detectType, VisitType visitType) {
        this.intervalMs = intervalMs;
        this.expirationMs = expirationMs;
        this.fastestIntervalMs = fastestIntervalMs;
        this.detectType = detectType;
        this.visitType = visitType;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public DetectType getDetectType() {
        return detectType;
    }

    public VisitType getVisitType() {
        return visitType;
    }

    public LocationRequest toLocationRequest() {
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(intervalMs)
                .setFastestInterval(fastestIntervalMs)
                .setExpirationDuration(expirationMs);
    }
}
