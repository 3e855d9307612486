package com.talvato.android.quinoa.lib.events;

/**
 * The event logs the SDK keeps, each in its own directory under the SDK's files directory.
 */
public enum EventItemTypes {
    GENERAL("events/general"),
    VISIT("events/visit");

    private final String localDirectory;

    EventItemTypes(String localDirectory) {
        this.localDirectory = localDirectory;
    }

    public String getLocalDirectory() {
        return localDirectory;
    }
}
