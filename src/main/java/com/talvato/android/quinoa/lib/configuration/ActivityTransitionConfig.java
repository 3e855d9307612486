/*
 * Picks the activity transition settings for one feature. Override settings JSON is preferred over
 * the feature's default settings JSON, and the chosen string is parsed with the shared Gson
 * instance. A missing feature config, missing JSON or parse failure falls back to a fresh
 * ActivityTransitionSettings whose lists are all empty.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

public class ActivityTransitionConfig {

    private static final Tracer TRACER = new Tracer(ActivityTransitionConfig.class.getSimpleName());
    /**
     * Null when the no-argument constructor is used, in which case getSettings skips parsing and
     * returns the local defaults.
     */
    private FeatureConfig featureConfig;

    /**
     * Returns ActivityTransitionSettings with default values for activity recognition transitions
     * @return activity transition settings
     */
    @SuppressWarnings("SameReturnValue")
    private ActivityTransitionSettings getLocalDefaultSettings() {
        return new ActivityTransitionSettings();
    }

    public ActivityTransitionSettings getSettings() {
        String settings = null;
        if (featureConfig != null) {
            settings = featureConfig.getOverrideSettings();
            if (settings != null) {
                TRACER.trace("Using override settings");
            } else {
                settings = featureConfig.getDefaultSettings();
                TRACER.trace("Using default settings");
            }
            if (settings != null) {
                try {
                    return GlobalGson.INSTANCE.fromJson(settings, ActivityTransitionSettings.class);
                } catch (Exception e) {
                    // Malformed JSON is logged and swallowed, so callers get the empty local
                    // defaults below instead of an exception.
                    TRACER.traceError(e);
                }
            }
        }
        return getLocalDefaultSettings();
    }

    public ActivityTransitionConfig() { }

    public ActivityTransitionConfig(FeatureConfig featureConfig) {
        this.featureConfig = featureConfig;
    }
}
