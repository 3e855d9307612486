package com.talvato.android.quinoa.lib.configuration;

/**
 * The general sections of a config, keyed by these names.
 */
public enum GeneralConfigType {
    CONFIGURATION,
    EVENT_UPLOAD,
    HOME_DETERMINATION,
    ERROR_UPLOADING,
    HEARTBEAT,
    VISIT_ANNOTATION,
    VISIT_DETECTOR,
    NOTIFICATION
}
