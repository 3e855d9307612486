package com.rallelio.sdk.internal.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelio.sdk.internal.api.ButtonApi;
import com.rallelio.sdk.internal.functional.Pair;
import com.rallelio.sdk.internal.util.ButtonLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Queues analytics events and sends them to the Button API on the given executor. Events that
 * fail to send stay queued for the next send.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";
    private static final String PROPERTY_SOURCE_TOKEN = "promotion_source_token";

    private final ButtonApi buttonApi;
    private final Executor executor;
    private final List<JSONObject> pending = new ArrayList<>();

    public EventTracker(@NonNull final ButtonApi buttonApi, @NonNull final Executor executor) {
        this.buttonApi = buttonApi;
        this.executor = executor;
    }

    @SafeVarargs
    public final void trackEventWithPromotionSourceToken(@NonNull final String name, @Nullable final String sourceToken,
                                                          final Pair<String, Object>... properties) {
        final JSONObject json = new JSONObject();
        try {
            json.put(PROPERTY_SOURCE_TOKEN, sourceToken);
            for (Pair<String, Object> property : properties) {
                json.put(property.first, property.second == null ? JSONObject.NULL : property.second);
            }
        } catch (JSONException e) {
            ButtonLog.warn(TAG, "Dropped a property of " + name, e);
        }
        trackEvent(name, json);
    }

    /**
     * @param keysAndValues property names, each followed by its value
     */
    public void trackEventWithProperties(@NonNull final String name, final String... keysAndValues) {
        final JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            ButtonLog.warn(TAG, "Dropped a property of " + name, e);
        }
        trackEvent(name, json);
    }

    private void trackEvent(final String name, final JSONObject properties) {
        final JSONObject event = new JSONObject();
        try {
            event.put("name", name);
            event.put("time", System.currentTimeMillis());
            event.put("properties", properties);
        } catch (JSONException e) {
            ButtonLog.warn(TAG, "Can't build event " + name, e);
            return;
        }
        synchronized (pending) {
            pending.add(event);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send();
            }
        });
    }

    private void send() {
        final JSONArray batch;
        final List<JSONObject> taken;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            taken = new ArrayList<>(pending);
            pending.clear();
        }
        batch = new JSONArray(taken);
        try {
            buttonApi.postEvents(batch);
        } catch (IOException | JSONException e) {
            ButtonLog.warn(TAG, "Events not sent, kept for the next send", e);
            synchronized (pending) {
                pending.addAll(0, taken);
            }
        }
    }
}
