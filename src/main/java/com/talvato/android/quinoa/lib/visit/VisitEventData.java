package com.talvato.android.quinoa.lib.visit;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.EventItemFields;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A visit as written to the event log.
 */
public class VisitEventData extends BaseEventData {

    public static final SimpleDateFormat VISIT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

    static {
        VISIT_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private final Visit visit;

    public VisitEventData(Visit visit) {
        super(new Date(visit.getArrivalTimeMs()), new Date(visit.getDepartureTimeMs()), EventTypes.VISIT);
        this.visit = visit;
    }

    public Visit getVisit() {
        return visit;
    }

    @Override
    public void writeDetails(JsonWriter writer) {
        try {
            writer.name(EventItemFields.VISIT_ID).value(visit.getVisitId());
            writer.name(EventItemFields.LATITUDE).value(visit.getLatitude());
            writer.name(EventItemFields.LONGITUDE).value(visit.getLongitude());
            writer.name(EventItemFields.ACCURACY).value(visit.getAccuracy());
            writer.name("visit_type").value(visit.getVisitType().name());
            writer.name(EventItemFields.DETECT_TYPE).value(visit.getDetectType().description());
            writer.name(EventItemFields.CORRELATION_ID).value(visit.getCorrelationId());
            writer.name(EventItemFields.PARENT_CORRELATION_ID).value(visit.getParentCorrelationId());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeDetails(JsonWriter writer, EventVisitDataPart visitPart) {
        writeDetails(writer);
    }
}
