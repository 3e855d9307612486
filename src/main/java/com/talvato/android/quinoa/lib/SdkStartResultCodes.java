package com.talvato.android.quinoa.lib;

/**
 * Class to represent the various result codes that can be returned when starting the SDK.
 */
public final class SdkStartResultCodes {

    // private constructor here so the class cannot be initiated
    private SdkStartResultCodes() {  }

    /**
     * Constant representing a successful start of the SDK.
     */
    public static final int RESULT_SUCCESS = 0;

    /**
     * Constant representing an unknown failure in the SDK start method
     */
    public static final int RESULT_UNKNOWN_FAILURE = 1;

    /**
     * Constant representing the android version being below the min supported level.
     */
    public static final int RESULT_ANDROID_VERSION_TOO_OLD = 2;

    /**
     * Constant representing the SDK having been opted out of
     */
    public static final int RESULT_SDK_OPTED_OUT = 3;

    /**
     * Constant representing the SDK having been deactivated remotely.
     */
    public static final int RESULT_DEACTIVATED_REMOTELY = 4;

    /**
     * Constant representing Google Play Services not being available or up to date.
     */
    public static final int RESULT_GOOGLE_PLAY_SERVICES_NOT_AVAILABLE = 5;

    /**
     * Constant representing the location permission being denied.
     */
    public static final int RESULT_LOCATION_PERMISSION_DENIED = 6;

    /**
     * Constant representing the write external storage permission being denied
     */
    public static final int RESULT_WRITE_EXTERNAL_STORAGE_PERMISSION_DENIED = 7;

    /**
     * Constant representing no User ID being present.
     */
    public static final int RESULT_NO_USER_ID = 8;

    /**
     * Constant representing incompatible dates discovered, such as sdk release date being after config expiration date.
     */
    public static final int RESULT_INCOMPATIBLE_DATES = 9;

    /**
     * Constant representing android P discovered.
     */
    public static final int RESULT_ANDROID_P = 10;

    /**
     * Constant representing the user opting out of data collection on this device.
     */
    public static final int RESULT_USER_DATA_OPTOUT = 11;

    /**
     * Constant representing a hard stop due to being in a bad area.
     */
    public static final int RESULT_BAD_AREA_STOP_ONE_WEEK = 12;

    /**
     * Constant representing a hard stop due to not being able to find the provided more info activity name
     */
    public static final int RESULT_INVALID_MORE_INFO_ACTIVITY = 13;

    /**
     * Constant representing a hard stop due to not being able to find the provided custom launch activity name
     */
    public static final int RESULT_INVALID_CUSTOM_LAUNCH_ACTIVITY = 14;
}
