package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

/**
 * The "geofences" feature: how many of the current-location, home and work geofences to make.
 */
public class GeofencesConfig {
    private static final Tracer TRACER = new Tracer(GeofencesConfig.class.getSimpleName());

    private FeatureConfig featureConfig;

    public GeofencesConfig() {
    }

    public GeofencesConfig(FeatureConfig featureConfig) {
        this.featureConfig = featureConfig;
    }

    public GeofencesSettings getGeofencesSettings() {
        if (featureConfig != null && featureConfig.getSettings() != null) {
            try {
                return GlobalGson.INSTANCE.fromJson(featureConfig.getSettings(), GeofencesSettings.class);
            } catch (Exception e) {
                TRACER.traceError(e);
            }
        }
        return new GeofencesSettings();
    }

    public static class GeofencesSettings {
        /** 1: current location; 2: and home; 3: and work. */
        @SerializedName("generate_number")
        private int generateNumber = 1;

        public int getGenerateNumber() {
            return generateNumber;
        }
    }
}
