package com.talvato.android.quinoa.lib.visit;

/**
 * A stay at a place: where, from when to when, and the ids that tie its events together.
 */
public class Visit {

    private final String visitId;
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final long arrivalTimeMs;
    private final long departureTimeMs;
    private final String correlationId;
    private final String parentCorrelationId;
    private final DetectType detectType;
    private VisitType visitType;

    public Visit(String visitId, double latitude, double longitude, float accuracy, long arrivalTimeMs,
                 long departureTimeMs, String correlationId, String parentCorrelationId, DetectType detectType,
                 boolean departed) {
        this.visitId = visitId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.arrivalTimeMs = arrivalTimeMs;
        this.departureTimeMs = departureTimeMs;
        this.correlationId = correlationId;
        this.parentCorrelationId = parentCorrelationId;
        this.detectType = detectType;
        this.visitType = departed ? VisitType.DEPARTURE : VisitType.ARRIVAL;
    }

    public String getVisitId() {
        return visitId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getArrivalTimeMs() {
        return arrivalTimeMs;
    }

    public long getDepartureTimeMs() {
        return departureTimeMs;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getParentCorrelationId() {
        return parentCorrelationId;
    }

    public DetectType getDetectType() {
        return detectType;
    }

    public VisitType getVisitType() {
        return visitType;
    }

    public void setVisitType(VisitType visitType) {
        this.visitType = visitType;
    }
}
