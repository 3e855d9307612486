package com.nortafen.m2m.internal.geofence;

/**
 * Handles registration for device location updates.
 */
public interface LocationUpdateRegistrationHandler {
    boolean isRegistered();

    void runWhenRegistered(Runnable runnable);

    void register();

    void unregister();
}
