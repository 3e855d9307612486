package com.nortafen.m2m.internal.network;

import com.nortafen.m2m.internal.data.UserLocation;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationNotifyNetTask extends PostNetworkTask {
    public boolean geofenceLatLong;
    public String locationId;
    public UserLocation userLocation;

    @Override
    public String getPath() {
        return "/location/notify";
    }

    @Override
    public String getHost() {
        return "service.example";
    }

    @Override
    public JSONObject addBodyFields(JSONObject body) throws JSONException {
        Json.putUserLocation(body, userLocation);
        body.put("location_id", locationId);
        body.put("location_request_id", RequestID.nextLocationRequestId());
        // The flag is sent only when true and is absent otherwise. A null locationId drops
        // location_id.
        if (geofenceLatLong) {
            body.put("isGeofenceLocLatLong", true);
        }

        return body;
    }

}
