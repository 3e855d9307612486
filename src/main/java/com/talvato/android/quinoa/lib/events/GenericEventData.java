package com.talvato.android.quinoa.lib.events;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

/**
 * An event with a plain name-value map as its details.
 */
public class GenericEventData extends BaseEventData {

    private final Map<String, String> data;

    public GenericEventData(Date time, EventTypes eventType) {
        this(time, eventType, Collections.<String, String>emptyMap());
    }

    public GenericEventData(Date time, EventTypes eventType, Map<String, String> data) {
        super(time, time, eventType);
        this.data = data != null ? data : Collections.<String, String>emptyMap();
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public void writeDetails(JsonWriter writer) {
        try {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                writer.name(entry.getKey()).value(entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeDetails(JsonWriter writer, EventVisitDataPart visit) {
        writeDetails(writer);
        visit.writeDetails(writer);
    }
}
