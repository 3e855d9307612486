package com.iab.omid.library.northwind;

import android.content.Context;

/**
 * Stand-in for the IAB Open Measurement SDK's entry point (the partner build isn't served).
 * Measurement runs in the verification scripts that an ad page loads; here activation is only
 * remembered.
 */
public final class Omid {
    private static boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null) throw new IllegalArgumentException("Application Context cannot be null");
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
