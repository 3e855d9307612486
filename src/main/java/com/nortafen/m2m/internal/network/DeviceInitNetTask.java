package com.nortafen.m2m.internal.network;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInitNetTask extends PostNetworkTask {
    public String pushToken;

    @Override
    public String getPath() {
        return "/device/init";
    }

    @Override
    public String getHost() {
        return "service.example";
    }

    @Override
    public JSONObject addBodyFields(JSONObject body) throws JSONException {
        return body.put("push_token", pushToken);
    }
}
