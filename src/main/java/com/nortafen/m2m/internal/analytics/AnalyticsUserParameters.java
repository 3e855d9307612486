/*
 * Holds the identifiers attached to analytics users: app and device UUIDs, release string, build
 * number and a publisher user id that can be set after construction. toJson emits only the fields
 * that are set, treating null strings and a zero build number as absent, so an instance from the
 * no-argument constructor yields "{}".
 */
package com.nortafen.m2m.internal.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsUserParameters {
    private String appUuid;
    private String m2mRelsno;
    private int m2mBuildno;
    private String deviceUuid;
    private String publisherUserId;

    public String getAppUuid() {
        return appUuid;
    }

    public AnalyticsUserParameters(String appUuid,
                                   String m2mRelsno,
                                   int m2mBuildno,
                                   String deviceUuid) {
        this.appUuid = appUuid;
        this.m2mRelsno = m2mRelsno;
        this.m2mBuildno = m2mBuildno;
        this.deviceUuid = deviceUuid;
    }

    public AnalyticsUserParameters() {

    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            if (getAppUuid() != null) json.put("app_uuid", getAppUuid());
            if (getM2mRelsno() != null) json.put("m2m_relsno", getM2mRelsno());
            // A build number of 0 is treated as unset; for example, 0 is omitted while 57 appears
            // as "m2m_buildno":57.
            if (getBuildNumber() != 0) json.put("m2m_buildno", getBuildNumber());
            if (getDeviceUuid() != null) json.put("device_uuid", getDeviceUuid());
            if (getPublisherUserId() != null) json.put("publisher_user_id", getPublisherUserId());
        } catch (JSONException e) {
            // On JSONException the trace is printed, and the fields added so far are still
            // returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    public int getBuildNumber() {
        return m2mBuildno;
    }

    public String getM2mRelsno() {
        return m2mRelsno;
    }

    public String getPublisherUserId() {
        return publisherUserId;
    }

    public void setPublisherUserId(String publisherUserId) {
        this.publisherUserId = publisherUserId;
    }
}
