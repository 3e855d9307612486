/*
 * Keeps survey-notification events as one JSON array under a single key in a dedicated
 * shared-preferences file. Every public call reads the whole set back from JSON, changes it in
 * memory and writes it all back. Adds and removes therefore rely on the event's equals and
 * hashCode. The removed-event helper stamps its event with the time from the injected time source.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import java.util.HashSet;
import java.util.Set;

public class SurveyNotificationEventsManager
{
    static final String NOTIFICATION_EVENTS_STORE = "QuinoaNotificationEvents";
    static final String NOTIFICATION_EVENTS_KEY = "notification_events";

    private SharedPreferences preferences;
    private TimeHelper timeHelper;

    public SurveyNotificationEventsManager(QuinoaContext quinoaContext, TimeHelper timeHelper)
    {
        this.preferences = quinoaContext.getSharedPreferences(NOTIFICATION_EVENTS_STORE);
        this.timeHelper = timeHelper;
    }

    private Set<SurveyNotificationEvent> loadSet()
    {
        // When nothing is stored, the default empty array yields an empty set.
        String eventsJson = preferences.getString(NOTIFICATION_EVENTS_KEY, "[]");
        return GlobalGson.INSTANCE.fromJson(eventsJson, new TypeToken<HashSet<SurveyNotificationEvent>>() { }.getType());
    }

    private void saveSet(Set<SurveyNotificationEvent> events)
    {
        String eventsJson = GlobalGson.INSTANCE.toJson(events);
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        preferences.edit().putString(NOTIFICATION_EVENTS_KEY, eventsJson).apply();
    }

    public Set<SurveyNotificationEvent> getAllNotificationEvents()
    {
        return loadSet();
    }

    public void removeNotificationEvent(SurveyNotificationEvent surveyNotificationEvent)
    {
        Set<SurveyNotificationEvent> events = loadSet();
        // Removal needs an event equal in all four fields. A non-matching event leaves the set as
        // it was, but the set is still written back.
        events.remove(surveyNotificationEvent);
        saveSet(events);
    }

    public void removeNotificationEvents(Set<SurveyNotificationEvent> surveyNotificationEvents)
    {
        Set<SurveyNotificationEvent> events = loadSet();
        for (SurveyNotificationEvent notificationEvent : surveyNotificationEvents)
        {
            events.remove(notificationEvent);
        }

        saveSet(events);
    }

    public void saveNotificationEvent(SurveyNotificationEvent surveyNotificationEvent)
    {
        Set<SurveyNotificationEvent> events = loadSet();
        // Adding an event equal to one already stored leaves the set unchanged.
        events.add(surveyNotificationEvent);
        saveSet(events);
    }

    public void saveNotificationRemovedEvent(String notificationId)
    {
        // Records a REMOVED action with the current time and no redirect handler.
        SurveyNotificationEvent surveyNotificationEvent = new SurveyNotificationEvent(notificationId, 
                SurveyNotificationEventType.REMOVED.getActionId(), timeHelper.getCurrentTimeInMills(), null);
        saveNotificationEvent(surveyNotificationEvent);
    }
}
