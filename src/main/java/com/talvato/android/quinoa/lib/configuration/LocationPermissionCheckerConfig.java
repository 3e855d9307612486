package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

/**
 * The "location_permission_checker" feature: whether while-in-use location is enough to run.
 */
public class LocationPermissionCheckerConfig {
    private static final Tracer TRACER = new Tracer(LocationPermissionCheckerConfig.class.getSimpleName());

    private FeatureConfig featureConfig;

    public LocationPermissionCheckerConfig() {
    }

    public LocationPermissionCheckerConfig(FeatureConfig featureConfig) {
        this.featureConfig = featureConfig;
    }

    public LocationPermissionCheckerSettings getSettings() {
        if (featureConfig != null && featureConfig.getSettings() != null) {
            try {
                return GlobalGson.INSTANCE.fromJson(featureConfig.getSettings(), LocationPermissionCheckerSettings.class);
            } catch (Exception e) {
                TRACER.traceError(e);
            }
        }
        return new LocationPermissionCheckerSettings();
    }

    public static class LocationPermissionCheckerSettings {
        @SerializedName("while_in_use_enabled")
        private boolean whileInUseEnabled;

        public boolean isWhileInUseEnabled() {
            return whileInUseEnabled;
        }
    }
}
