/*
 * Value object for one survey-notification event, made of a notification id, an action id, a
 * timestamp and a redirect handler. Gson maps the fields to JSON through their serialized names.
 * The Parcelable methods carry the same four fields across Android parcels. equals and hashCode
 * both cover all four fields, so two events count as one in a hash set only when every field
 * matches.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SurveyNotificationEvent implements Parcelable
{
    @SerializedName("notification_id")
    private String notificationId;
    @SerializedName("action_id")
    private int actionId;
    @SerializedName("timestamp")
    private long eventTimestamp;
    @SerializedName("redirect_handler")
    private String redirectHandler;

    /**
     * Stores the arguments as given without checks, so the id and the redirect handler may be
     * null.
     */
    public SurveyNotificationEvent(String notificationId, int actionId, long timestamp, String redirectHandler)
    {
        this.notificationId = notificationId;
        this.actionId = actionId;
        this.eventTimestamp = timestamp;
        this.redirectHandler = redirectHandler;
    }

    //region Equality

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (other == null || getClass() != other.getClass())
        {
            return false;
        }
        else
        {
            SurveyNotificationEvent that = (SurveyNotificationEvent) other;
            // The primitive fields are compared first, then the two nullable strings, where two
            // nulls count as equal.
            if (actionId != that.actionId)
            {
                return false;
            }
            else if (eventTimestamp != that.eventTimestamp)
            {
                return false;
            }
            else if (redirectHandler != null)
            {
                if (that.redirectHandler == null)
                {
                    return false;
                }
                else if (!redirectHandler.equals(that.redirectHandler))
                {
                    return false;
                }
            }
            else
            {
                if (that.redirectHandler != null)
                {
                    return false;
                }
            }

            return notificationId != null ? notificationId.equals(that.notificationId) : that.notificationId == null;
        }
    }

    @Override
    public int hashCode()
    {
        // Uses the same four fields as equals, so equal events always get the same hash, and a
        // null string adds 0.
        int result = notificationId != null ? notificationId.hashCode() : 0;
        result = 31 * result + actionId;
        // Folds the 64-bit timestamp into an int by XOR-ing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (eventTimestamp ^ (eventTimestamp >>> 32));
        result = 31 * result + (redirectHandler != null ? redirectHandler.hashCode() : 0);
        return result;
    }
    //endregion

    //region Getters

    public String getNotificationId()
    {
        return notificationId;
    }

    public int getActionId()
    {
        return actionId;
    }

    public long getEventTimestamp()
    {
        return eventTimestamp;
    }

    public String getRedirectHandler()
    {
        return redirectHandler;
    }

    /**
     * Joins id, action id and timestamp with underscores: id abc, action 2 and timestamp 1000 give
     * abc_2_1000. The redirect handler is left out, and a null id appears as the text null.
     */
    public String getTag()
    {
        return notificationId + "_" + actionId + "_" + eventTimestamp;
    }
    //endregion

    //region String

    @Override
    public String toString()
    {
        return "SurveyNotificationEvent{" +
                "notificationId='" + getNotificationId() + '\'' +
                ", actionId=" + getActionId() +
                ", eventTimestamp=" + getEventTimestamp() +
                ", redirectHandler='" + redirectHandler + '\'' +
                '}';
    }
    //endregion

    //region parcelable

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order is string, int, long, string, and the Parcel constructor must read in
        // exactly this order or fields receive each other's values.
        dest.writeString(this.getNotificationId());
        dest.writeInt(this.getActionId());
        dest.writeLong(this.getEventTimestamp());
        dest.writeString(this.getRedirectHandler());
    }

    protected SurveyNotificationEvent(Parcel in)
    {
        this.notificationId = in.readString();
        this.actionId = in.readInt();
        this.eventTimestamp = in.readLong();
        this.redirectHandler = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild events from a parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<SurveyNotificationEvent> CREATOR = new Creator<SurveyNotificationEvent>()
    {
        public SurveyNotificationEvent createFromParcel(Parcel source)
        {
            return new SurveyNotificationEvent(source);
        }

        public SurveyNotificationEvent[] newArray(int size)
        {
            return new SurveyNotificationEvent[size];
        }
    };
    //endregion
}
