package com.talvato.android.quinoa.lib.visit;

/**
 * Whether a visit record marks an arrival, a departure, or a made-up visit of the verification.
 */
public enum VisitType {
    ARRIVAL,
    DEPARTURE,
    FAKE
}
