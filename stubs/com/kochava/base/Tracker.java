// Stand-in for the Kochava attribution SDK (com.kochava.base:tracker, not served here): the members
// the app calls. Nothing leaves the device: configured events are only written to the log.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Tracker {
    private static Configuration configuration;

    private Tracker() {
    }

    public static synchronized void configure(Configuration config) {
        configuration = config;
    }

    /** Events sent before {@link #configure} are dropped, as the SDK does. */
    public static synchronized void sendEvent(Event event) {
        if (configuration != null && configuration.logLevel > 0) {
            Log.d("Kochava", event.name + " " + event.custom);
        }
    }

    public static final class Configuration {
        private final Context context;
        private String appGuid;
        private int logLevel;

        public Configuration(Context context) {
            this.context = context.getApplicationContext();
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }

    public static final class Event {
        private final String name;
        private final Map<String, Object> custom = new LinkedHashMap<>();

        public Event(String name) {
            this.name = name;
        }

        public Event addCustom(String key, String value) {
            custom.put(key, value);
            return this;
        }

        public Event addCustom(String key, int value) {
            custom.put(key, value);
            return this;
        }
    }
}
