package com.nortafen.m2m.internal.network;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Adds the survey id to the wildcard notification.
 */

public class IBeaconNotifyWildNetTask extends IBeaconNotifyNetTask {
    /**
     * A null surveyId sends no survey_id key.
     */
    String surveyId = null;
    public IBeaconNotifyWildNetTask(String surveyId) {
        // Setting wildcard makes the inherited getPath return the wild path.
        this.wildcard = true;
        this.surveyId = surveyId;
    }
    @Override
    public JSONObject addBodyFields(JSONObject body) throws JSONException {
        if (surveyId != null)
            body.put("survey_id", surveyId);
        return super.addBodyFields(body);
    }
}
