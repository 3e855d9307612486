package com.moat.analytics.mobile.aer;

/**
 * Stand-in for Moat's NativeDisplayTracker (the viewability SDK bundled with AerServ, not served). The bundled code
 * only keeps references to it.
 */
public interface NativeDisplayTracker {
}
