package com.talvato.android.quinoa.lib.events;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The visit an event belongs to, written into the event as "correlation_id".
 */
public class EventVisitDataPart {

    private final String correlationId;

    public EventVisitDataPart(String correlationId) {
        this.correlationId = correlationId;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void writeDetails(JsonWriter writer) {
        try {
            writer.name(EventItemFields.CORRELATION_ID).value(correlationId);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
