/*
 * Checked exception holding only a message; it adds no fields or behaviour beyond Exception.
 */
package com.talvato.android.quinoa.lib.surveys.external;

public class InvalidNotificationPrefsException extends Exception {

    public InvalidNotificationPrefsException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
