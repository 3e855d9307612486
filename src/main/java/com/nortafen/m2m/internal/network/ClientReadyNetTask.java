package com.nortafen.m2m.internal.network;

import com.nortafen.m2m.internal.data.UserLocation;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientReadyNetTask extends PostNetworkTask {
    public UserLocation userLocation;
    public String m2mImpressionId;

    @Override
    public String getPath() {
        return "/advertiser/client-ready";
    }

    @Override
    public String getHost() {
        return "service.example";
    }

    @Override
    public JSONObject addBodyFields(JSONObject body) throws JSONException {
        Json.putUserLocation(body, userLocation);
        body.put("m2m_impr_id", m2mImpressionId);

        return body;
    }

}
