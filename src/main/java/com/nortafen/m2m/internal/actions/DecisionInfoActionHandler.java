/*
 * Passes the action's "data" object, read once in the constructor, to the registered listeners'
 * onM2mDecisionWithData. An action without a "data" object notifies nobody.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.log.Log;

import org.json.JSONObject;

public class DecisionInfoActionHandler extends ActionHandler {
    private JSONObject data;

    public DecisionInfoActionHandler(JSONObject actionJson) {
        super(actionJson);
        data = actionJson.optJSONObject("data");
    }

    @Override
    protected void execute(ActionHandlerContext actionHandlerContext) {
        Log.debug("DETECTION-NOTIFY", "Sending notify");
        if (data!=null) {
            State.getInstance().getListeners().onM2mDecisionWithData(data);
        }
    }
}
