/*
 * Holds a notification channel id that Gson reads from the JSON key channel_id, with value
 * equality based only on that id.
 */
package com.talvato.android.quinoa.lib.surveys.external;

import com.google.gson.annotations.SerializedName;

public class NotificationPrefs {

    /**
     * Sentinel with channel id "invalid"; since equals compares only the id, any instance parsed
     * with channel_id "invalid" is equal to it.
     */
    public static final NotificationPrefs INVALID_NOTIFICATION_PREFS
            = new NotificationPrefs("invalid");

    @SerializedName("channel_id")
    private String channelId;

    /**
     * The no-argument constructor lets Gson create an instance and then set channelId by
     * reflection.
     */
    public NotificationPrefs(){}

    public NotificationPrefs(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotificationPrefs)) return false;

        NotificationPrefs that = (NotificationPrefs) o;

        return channelId != null ? channelId.equals(that.channelId) : that.channelId == null;
    }

    public String getChannelId() {
        return channelId;
    }

    @Override
    public int hashCode() {
        return channelId != null ? channelId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "NotificationPrefs{" +
                "channelId='" + channelId + '\'' +
                '}';
    }
}
