package com.talvato.android.quinoa.lib.placedetermination.visitevent;

import com.google.gson.annotations.SerializedName;

/**
 * A stored visit: its event id and type, its time (UTC ms) and GMT offset, and its details.
 */
public class VisitEvent {
    /** A visit the SDK detected. */
    public static final int REAL_VISIT_EVENT_TYPE = 13;
    /** A visit made up by a verification. */
    public static final int TEST_VISIT_EVENT_TYPE = 14;

    @SerializedName("event_id")
    private final String eventId;
    @SerializedName("event_type")
    private final int eventType;
    @SerializedName("utc_time")
    private final long utcTimeMs;
    @SerializedName("gmt_offset")
    private final long gmtOffsetSeconds;
    @SerializedName("details")
    private final VisitDetails visitDetails;

    public VisitEvent(String eventId, int eventType, long utcTimeMs, long gmtOffsetSeconds, VisitDetails visitDetails) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.utcTimeMs = utcTimeMs;
        this.gmtOffsetSeconds = gmtOffsetSeconds;
        this.visitDetails = visitDetails;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public long getUtcTimeMs() {
        return utcTimeMs;
    }

    public VisitDetails getVisitDetails() {
        return visitDetails;
    }

    public boolean isReal() {
        return eventType == REAL_VISIT_EVENT_TYPE;
    }
}
