package com.nortafen.m2m.internal.network;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCheckInLocationNetTask extends PostNetworkTask {
    public Location location;

    @Override
    public String getPath() {
        return "/location/check-in-available";
    }

    @Override
    public String getHost() {
        return "service.example";
    }

    @Override
    public JSONObject addBodyFields(JSONObject body) throws JSONException {
        body.put("pub_push", 0);
        body.put("pub_link", 0);

        Json.putLocation(body, location);

        // Set the location request id
        body.put("location_request_id", RequestID.nextLocationRequestId());

        return body;
    }
}
