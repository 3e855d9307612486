package com.talvato.android.quinoa.lib.testing;

/**
 * A verification can't run because Google Play services is missing or too old.
 */
public class GooglePlayServicesNotAvailableException extends IllegalStateException {

    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
