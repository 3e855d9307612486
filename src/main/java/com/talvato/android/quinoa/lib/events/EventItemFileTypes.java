package com.talvato.android.quinoa.lib.events;

/**
 * Kinds of event log files: the file name prefix and extension.
 */
public enum EventItemFileTypes {
    LOG("log", "json"),
    ZIPPED("zipped", "zip");

    private final String prefix;
    private final String extension;

    EventItemFileTypes(String prefix, String extension) {
        this.prefix = prefix;
        this.extension = extension;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getExtension() {
        return extension;
    }
}
