package com.talvato.android.quinoa.lib.placedetermination.visitevent;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.visit.Visit;
import com.talvato.android.quinoa.lib.visit.VisitEventData;
import com.talvato.android.quinoa.lib.visit.VisitType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the recent visits (at most {@link #MAX_VISIT_EVENTS}) for place identification.
 */
public class VisitEventsManager {
    static final String STORE = "sense360_visit_events";
    static final String VISIT_EVENTS_KEY = "visit_events";
    static final int MAX_VISIT_EVENTS = 500;
    private static final Object LOCK = new Object();

    private final SharedPreferences preferences;

    public VisitEventsManager(Context context) {
        this.preferences = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    private List<VisitEvent> load() {
        List<VisitEvent> events = GlobalGson.INSTANCE.fromJson(preferences.getString(VISIT_EVENTS_KEY, "[]"),
                new TypeToken<ArrayList<VisitEvent>>() { }.getType());
        return events != null ? events : new ArrayList<VisitEvent>();
    }

    private void save(List<VisitEvent> events) {
        while (events.size() > MAX_VISIT_EVENTS) {
            events.remove(0);
        }
        preferences.edit().putString(VISIT_EVENTS_KEY, GlobalGson.INSTANCE.toJson(events)).apply();
    }

    public void addVisitEvent(VisitEvent visitEvent) {
        synchronized (LOCK) {
            List<VisitEvent> events = load();
            events.add(visitEvent);
            save(events);
        }
    }

    /** Stores a visit the SDK detected or a verification made up. */
    public void addVisit(Visit visit) {
        VisitDetails details = new VisitDetails(visit.getLatitude(), visit.getLongitude(),
                String.valueOf(visit.getAccuracy()), visit.getVisitType().name(),
                VisitEventData.VISIT_DATE_FORMAT.format(new Date(visit.getArrivalTimeMs())),
                VisitEventData.VISIT_DATE_FORMAT.format(new Date(visit.getDepartureTimeMs())),
                visit.getVisitId(), visit.getDetectType().description(), visit.getCorrelationId(),
                visit.getParentCorrelationId());
        int eventType = visit.getVisitType() == VisitType.FAKE ? VisitEvent.TEST_VISIT_EVENT_TYPE : VisitEvent.REAL_VISIT_EVENT_TYPE;
        addVisitEvent(new VisitEvent(UUID.randomUUID().toString(), eventType,
                visit.getDepartureTimeMs(), new TimeHelper().getGmtOffsetInSeconds(), details));
    }

    public List<VisitEvent> getAllVisitEvents() {
        synchronized (LOCK) {
            return load();
        }
    }

    public List<VisitEvent> getRealVisitEvents() {
        List<VisitEvent> real = new ArrayList<>();
        for (VisitEvent event : getAllVisitEvents()) {
            if (event.isReal()) {
                real.add(event);
            }
        }
        return real;
    }

    public VisitEvent getVisitEventByCorrelationId(String correlationId) {
        for (VisitEvent event : getAllVisitEvents()) {
            if (event.getVisitDetails() != null && correlationId != null
                    && correlationId.equals(event.getVisitDetails().getCorrelationId())) {
                return event;
            }
        }
        return null;
    }

    public List<VisitEvent> getVisitEventsWithinNumberOfHours(int hours) {
        long since = new TimeHelper().getCurrentTimeInMills() - TimeConstants.HOUR.numMs(hours);
        List<VisitEvent> recent = new ArrayList<>();
        for (VisitEvent event : getAllVisitEvents()) {
            if (event.getUtcTimeMs() >= since) {
                recent.add(event);
            }
        }
        return recent;
    }

    /** @return whether an event with the same id was there to replace */
    public boolean updateVisitEvent(VisitEvent visitEvent) {
        synchronized (LOCK) {
            List<VisitEvent> events = load();
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).getEventId().equals(visitEvent.getEventId())) {
                    events.set(i, visitEvent);
                    save(events);
                    return true;
                }
            }
            return false;
        }
    }

    public void removeAllVisitEvents() {
        synchronized (LOCK) {
            preferences.edit().remove(VISIT_EVENTS_KEY).apply();
        }
    }
}
