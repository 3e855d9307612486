package com.nortafen.m2m.internal.network;

import com.nortafen.m2m.internal.data.UserLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationLogNetTask extends PostNetworkTask {
    public ArrayList<UserLocation> locations;
    private String requestId;

    @Override
    public String getPath() {
        return "/location/log";
    }

    @Override
    public String getHost() {
        return "service.example";
    }

    @Override
    public JSONObject addBodyFields(JSONObject body) throws JSONException {
        JSONArray arr = new JSONArray();
        // locations must be non-null, because iterating a null list throws.
        for (UserLocation loc : locations)
            arr.put(Json.putUserLocation(new JSONObject(), loc));
        body.put("locations", arr);

        // Set the location request id
        body.put("location_request_id", RequestID.nextLocationRequestId());

        return body;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    
}
