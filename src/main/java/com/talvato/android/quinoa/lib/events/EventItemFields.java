/*
 * Holds the string keys for event item fields, grouped by the component that writes them; the
 * private constructor leaves it as a namespace of constants only.
 */
package com.talvato.android.quinoa.lib.events;

/**
 * Field names for event items
 *
 */
 public final class EventItemFields {

    /**
     * No instantiation
     */
    private EventItemFields() {
    }


    public final static String BSSID = "bssid";
    public final static String SSID = "ssid";
    /**
     * Whatever order public, static and final appear in, every field here is a compile-time String
     * constant, so its value is inlined into callers and a changed value needs those callers
     * recompiled.
     */
    public static final String COMPONENT = "component";
    public static final String REASON = "reason";
    public static final String CAUSE = "cause";

    public final static String ASKED_BY = "asked_by";

    // General - broadcast receiver
    public final static String PRIORITY = "priority";
    public final static String SOURCE = "source";

    // Headphones broadcast receiver
    public final static String HEADPHONE_STATE = "state";

    // Generic
    public final static String LOCATION = "location";
    public final static String OBFUSCATED = "obfuscated";
    public final static String CORRELATION_ID = "correlation_id";
    /**
     * CORRELATION_ID and PARENT_CORRELATION_ID are separate keys, so one item can hold both.
     */
    public final static String PARENT_CORRELATION_ID = "parent_correlation_id";

    // Location related fields
    public final static String LATITUDE = "latitude";
    public final static String LONGITUDE = "longitude";
    public final static String ALTITUDE = "altitude";
    public final static String ACCURACY = "accuracy";
    /**
     * The key is the short string vacc rather than a spelled-out name, so lookups should use this
     * constant instead of a guessed string.
     */
    public final static String VERTICAL_ACCURACY = "vacc";
    public final static String SPEED = "speed";
    public final static String BEARING = "bearing";

    // Address Related fields
    public final static String ADDRESS = "address";
    /**
     * STATE has the same value as HEADPHONE_STATE above, so both constants address one key, and a
     * value written through one is read back through the other.
     */
    public final static String STATE = "state";
    public final static String COUNTRY_CODE = "country_code";
    public final static String COUNTRY_NAME = "country_name";
    public final static String POSTAL_CODE = "postal_code";
    public final static String THOROUGHFARE = "thoroughfare";
    public final static String SUB_THOROUGHFARE = "sub_thoroughfare";
    public final static String PREMISE = "premise";
    public final static String CITY = "city";
    public final static String SUB_LOCALITY = "sub_locality";
    public final static String SUB_ADMIN_AREA = "sub_admin_area";

    // Error
    public final static String MSG = "msg";
    /**
     * MSG and ERROR_MESSAGE are distinct keys with different strings, so a reader has to use the
     * one the writer used.
     */
    public final static String ERROR_MESSAGE = "error_message";
    public final static String METHOD = "method";
    public final static String LINE_NUMBER = "line_number";
    public final static String CLASS = "class";

    // AlarmManager Wrapper
    public final static String FIRE_TIME_MS = "fire_time_ms";

    // Event Assembler
    public final static String URL = "url";

    //Permanent Timed Event
    public final static String DETECT_TYPE = "detect_type";
    public final static String SENSOR_TIME = "sensor_time";

    // Survey
    public final static String AGE = "age";
    /**
     * AGE and BIRTH_YEAR are independent keys; nothing here derives one from the other.
     */
    public final static String BIRTH_YEAR = "birth_year";
    public final static String GENDER = "gender";
    public final static String STAGE = "stage";
    public final static String MARITAL_STATUS = "marital_status";
    public final static String ETHNICITY = "ethnicity";
    public final static String INCOME = "income";

    // Network information fields
    public final static String PHONE = "phone";
    public final static String CARRIER_ALPHA = "carrier_alpha";
    public final static String CARRIER_NUMERIC = "carrier_numeric";

    // Logging
    public final static String STEPS = "steps";

    //Beacon Scanner
    public final static String DISTANCE = "distance";
    public final static String VISIT_ID = "visit_id";


    public final static String PRESSURE = "pressure";
    public final static String HUMIDITY_PERCENT = "humidity_percent";
    public final static String AIR_TEMPERATURE_C = "air_temperature_c";
    public final static String MAXIMUM_RANGE = "maximum_range";
    public final static String ILLUMINANCE = "illuminance";

    //App info
    public static final String MAX_MEMORY = "max_memory";
    public static final String MEMORY_CLASS = "memory_class";
    public static final String MEMORY_LEVEL = "memory_level";
    public static final String CLASS_NAME = "class_name";
    public static final String FEATURE_NAME = "feature_name";
    public static final String METHOD_NAME = "method_name";
    public static final String REMOTELY_ENABLED_FEATURES = "remotely_enabled_features";
    public static final String TRAVELING_NOTIFICATION = "traveling_notification";
}
