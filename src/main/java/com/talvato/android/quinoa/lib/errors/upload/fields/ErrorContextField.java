/*
 * Immutable value object whose five fields Gson writes under the snake_case keys given by their
 * SerializedName annotations; equals, hashCode and toString all cover the same five fields.
 */
package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;

/**
 * Needed for all errors
 */
public class ErrorContextField {

    @SerializedName("user_email")
    private final String userEmail;

    @SerializedName("user_id")
    private final int userId;

    @SerializedName("device_type")
    private final String deviceType;

    @SerializedName("gms_version")
    private final int gmsVersion;

    @SerializedName("android_version")
    private final int androidVersion;

    /**
     * Arguments are stored as given with no checks; either string may be null, which equals and
     * hashCode both handle.
     */
    public ErrorContextField(String userEmail, int userId, String deviceType, int gmsVersion, int androidVersion) {
        this.userEmail = userEmail;
        this.userId = userId;
        this.deviceType = deviceType;
        this.gmsVersion = gmsVersion;
        this.androidVersion = androidVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ErrorContextField that = (ErrorContextField) o;

        if (userId != that.userId) return false;
        if (gmsVersion != that.gmsVersion) return false;
        if (androidVersion != that.androidVersion) return false;
        // A null string compares equal only to null, so two instances with a null email and the
        // same other fields are equal.
        if (userEmail != null ? !userEmail.equals(that.userEmail) : that.userEmail != null)
            return false;
        return deviceType != null ? deviceType.equals(that.deviceType) : that.deviceType == null;
    }

    /**
     * Combines all five fields with the usual 31 multiplier, counting a null string as 0; for user
     * id 1, null strings and both versions 0, the steps give 1, 31, 961, 29791 and then 923521.
     */
    @Override
    public int hashCode() {
        int result = userId;
        result = 31 * result + (userEmail != null ? userEmail.hashCode() : 0);
        result = 31 * result + (deviceType != null ? deviceType.hashCode() : 0);
        result = 31 * result + gmsVersion;
        result = 31 * result + androidVersion;
        return result;
    }

    @Override
    public String toString() {
        return "ErrorContextField{" +
                "userId=" + userId +
                ", userEmail='" + userEmail + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", gmsVersion=" + gmsVersion +
                ", androidVersion=" + androidVersion +
                '}';
    }
}
