/*
 * Immutable value holder for one notification id, with equality, hashing and text form all derived
 * from that single, possibly null, field.
 */
package com.talvato.android.quinoa.lib.surveys.external;

public class NotificationClickData {

    private final String notificationId;

    public NotificationClickData(String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotificationClickData)) return false;

        NotificationClickData that = (NotificationClickData) o;

        // Null-safe comparison: two instances with null ids are equal, while a null id and a
        // non-null id are not.
        return notificationId != null ? notificationId.equals(that.notificationId) : that.notificationId == null;
    }

    public String getNotificationId() {
        return notificationId;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashing consistent with null ids being equal.
        return notificationId != null ? notificationId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "NotificationClickData{" +
                "notificationId='" + notificationId + '\'' +
                '}';
    }
}
