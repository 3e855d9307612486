package com.nortafen.m2m.internal.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the three flags as the strings "1" or "0" rather than as JSON booleans.
 */
public class AdvertiserDecisionNetTask extends PostNetworkTask {
    public boolean adPush, pubPush, pubLink;
    public String impressionId;

    @Override
    public String getPath() {
        return "/advertiser/decision";
    }

    @Override
    public String getHost() {
        return "service.example";
    }

    @Override
    public JSONObject addBodyFields(JSONObject body) throws JSONException {
        body.put("ad_push", String.valueOf(adPush ? 1 : 0));
        body.put("pub_push", String.valueOf(pubPush ? 1 : 0));
        body.put("pub_link", String.valueOf(pubLink ? 1 : 0));
        body.put("impression_id", impressionId);
        return body;
    }
}
