/*
 * Forwards the action's "info" object to the listeners' onDetection. Unlike the decision info
 * handler, it calls the listener even when "info" is missing, passing null.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.log.Log;

import org.json.JSONObject;

public class DetectionNotifyActionHandler extends ActionHandler {
    JSONObject info;

    public DetectionNotifyActionHandler(JSONObject actionJson) {
        super(actionJson);
        info = actionJson.optJSONObject("info");
    }

    @Override
    protected void execute(ActionHandlerContext actionHandlerContext) {
        Log.debug("DETECTION-NOTIFY", "Sending notify");
        State.getInstance().getListeners().onDetection(info);
    }

}
