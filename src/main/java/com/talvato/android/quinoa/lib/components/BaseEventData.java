package com.talvato.android.quinoa.lib.components;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;

import java.util.Date;
import java.util.Objects;

/**
 * An event for the event log: its type and time span; subclasses write their own details.
 */
public abstract class BaseEventData {

    private final Date startTime;
    private final Date endTime;
    private final EventTypes eventType;

    protected BaseEventData(Date startTime, Date endTime, EventTypes eventType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventType = eventType;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public EventTypes getEventType() {
        return eventType;
    }

    public abstract void writeDetails(JsonWriter writer);

    public abstract void writeDetails(JsonWriter writer, EventVisitDataPart visit);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseEventData that = (BaseEventData) o;
        return Objects.equals(startTime, that.startTime) && Objects.equals(endTime, that.endTime)
                && eventType == that.eventType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(startTime, endTime, eventType);
    }

    @Override
    public String toString() {
        return "BaseEventData{startTime=" + startTime + ", endTime=" + endTime + ", eventType=" + eventType + '}';
    }
}
