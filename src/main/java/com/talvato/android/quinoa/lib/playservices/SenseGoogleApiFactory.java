package com.talvato.android.quinoa.lib.playservices;

import com.talvato.android.quinoa.lib.playservices.activity.ActivityClientHandlerV3;
import com.talvato.android.quinoa.lib.playservices.activity.IActivityClientHandler;
import com.talvato.android.quinoa.lib.playservices.location.ILocationClientHandler;
import com.talvato.android.quinoa.lib.playservices.location.LocationClientHandlerV3;

/**
 * A factory class for creating the Google API clients that can handle API version delegation
 */
public class SenseGoogleApiFactory {
    /**
     * Returns the shared process-wide instance, so every caller sees the same handler.
     */
    public IActivityClientHandler getActivityClientHandler() {
        return ActivityClientHandlerV3.getInstance();
    }

    /**
     * Returns the shared process-wide instance, as with the activity handler.
     */
    public ILocationClientHandler getLocationClientHandler() {
        return LocationClientHandlerV3.getInstance();
    }
}
