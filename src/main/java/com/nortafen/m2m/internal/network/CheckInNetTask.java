package com.nortafen.m2m.internal.network;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check-in request for one place, optionally with the device fix.
 */
public class CheckInNetTask extends PostNetworkTask {
    public Location location;
    public String placeId;

    public CheckInNetTask() {
        // Set at construction so the base class sees this task as a check-in before any request is
        // built.
        isCheckIn = true;
    }

    @Override
    public String getPath() {
        return "/advertiser/checkin";
    }

    @Override
    public String getHost() {
        return "service.example";
    }

    @Override
    public JSONObject addBodyFields(JSONObject body) throws JSONException {
        Json.putLocation(body, location);
        body.put("place_id", placeId);
        body.put("pub_push", 0);
        body.put("pub_link", 0);

        return body;
    }
}
