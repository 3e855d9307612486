/*
 * Defines fixed strings for autofill analytics: event names and the property keys sent with them,
 * read as static fields.
 */
package com.rallelio.sdk.internal.events;

/**
 * Helper class for getting analytics string types.
 */
public final class AutofillEvents {

    /**
     * Private, so no instance is ever created and only the static constants are used.
     */
    private AutofillEvents() {}

    /**
     * Event types
     */
    public static final String AUTOFILL_AVAILABLE = "btn:autofill-available";
    public static final String AUTOFILL_CARD_SHOWN = "btn:autofill-shown";
    public static final String AUTOFILL_EDITED = "btn:autofill-edited";
    /**
     * The accepted and declined events end in "filled" and "denied", not in words from the
     * constant names.
     */
    public static final String AUTOFILL_FORM_ACCEPTED_DATA = "btn:autofill-filled";
    public static final String AUTOFILL_FORM_DECLINED_DATA = "btn:autofill-denied";

    /**
     * Event properties
     */
    public static final String PROPERTY_ENABLED = "autofill_enabled";
    /**
     * Property keys use snake_case without the "btn:" prefix of the event names.
     */
    public static final String PROPERTY_PUB_PROFILE = "autofill_pub_profile";
    public static final String PROPERTY_NEW_VALUE = "is_new_value";
    public static final String PROPERTY_FIELDS = "fields";
    public static final String PROPERTY_FIELD = "field";
    public static final String PROPERTY_CONTROL = "is_autofill_control";
}
