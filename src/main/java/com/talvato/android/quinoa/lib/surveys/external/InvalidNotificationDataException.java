/*
 * Checked exception that carries only a message string, passed straight to Exception.
 */
package com.talvato.android.quinoa.lib.surveys.external;

public class InvalidNotificationDataException extends Exception {

    public InvalidNotificationDataException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
