package com.talvato.android.quinoa.lib;

public final class BuildConfig {
    public static final boolean DEBUG        = false;
    public static final String BUILD_TYPE    = "alpha";
    public static final int MIN_SUPPORTED_ANDROID_VERSION = 19;
    public static final int GCM_TASK_FIRST_FIRE_MIN_SECS = 5;

    public static final String LIBRARY_PACKAGE_NAME = "com.talvato.android.quinoa.lib";

    public static final int VERSION_CODE = 469;
    public static final String VERSION_NAME = "4.6.9";

    public static final long DEFAULT_HEARTBEAT_INTERVAL_SECS = 3600L; // 1 Hour
    public static final long DEFAULT_CONFIG_UPDATE_INTERVAL_SECS = 12 * 3600L; // 12 Hours
    public static final long DEFAULT_EVENT_UPLOAD_INTERVAL_SECS = 8 * 3600L; // 8 Hours
    public static final long DEFAULT_USER_ID_GUARD_INTERVAL_SECS = 12 * 3600L; // 12 Hours
    public static final long DEFAULT_ERROR_UPLOAD_INTERVAL_SECS = 24 * 3600L; // 24 Hours

    public static final long DEFAULT_NOTIFICATION_AVAILABILITY_INTERVAL_SECS = 15 * 60L; // 15 minute Interval
    public static final long DEFAULT_VISIT_ANNOTATION_INTERVAL_SECS = 28800L; // 8 Hours
    public static final long DEFAULT_NOTIFICATION_EVENTS_UPLOAD_INTERVAL_SECS = 172800L; // 48 Hours
    public static final long DEFAULT_FOREGROUND_SERVICE_RUNTIME_THRESHOLD_SECS = 3 * 3600L; // 3 Hours
    public static final long DEFAULT_PERSONALIZED_PLACES_IDENTIFY_INTERVAL_SECS = 24 * 3600L; // 24 Hours

    public static final long  DEVICE_CHARGING_CHECKER_INTERVAL_SECS = 3600L; // 1 Hour
    public static final long FOREGROUND_SERVICE_CHECKER_INTERVAL_SECS = 3600L; // 1 Hour
    public static final String HONEYBADGER_KEY = "YOUR_HONEYBADGER_KEY";
}
