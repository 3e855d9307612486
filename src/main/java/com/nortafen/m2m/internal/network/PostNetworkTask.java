/*
 * Builds the POST body shared by every posting task: instance identity, keywords, ranging stats
 * for wildcard beacon notifies, app state, timestamps, release and build markers, a request id,
 * client status, and finally the subclass's own fields. The body is sent as JSON or, when
 * formEncoded is true, as a form-encoded string with the matching media type.
 */
package com.nortafen.m2m.internal.network;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.log.Log;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PostNetworkTask extends OkNetworkTask{

    protected boolean formEncoded = false;

    @Override
    public Request.Builder configureRequest(Request.Builder builder) {
        final JSONObject jo = new JSONObject();
        // Any exception while filling the body is logged, and the partly filled object is still
        // sent.
        try {
            final M2MSvcConfig config = M2MSvcConfig.getInstance();
            if (config != null) {
                if (config.getInstanceId() != null) {
                    jo.put("inst_id", config.getInstanceId());
                    jo.put("inst_sign", config.getInstanceIdSignature());
                } else
                    if (!(this instanceof PublisherInitNetTask)) {
                            Log.fallbackLogger.error("vendor.M2M-Network", "instanceId is null");
                    }
            } else {
                Log.fallbackLogger.error("vendor.M2M-Network", "Config is null");
            }
            if (State.getInstance().getKeywords() != null) {
                // Keywords are nested as a JSON string inside the body, not as an object.
                jo.put("keywords", new JSONObject(State.getInstance().getKeywords()).toString());
            }
            if (this instanceof IBeaconNotifyWildNetTask) {
                if (State.getInstance().getRangeStartTime() > 0) {
                    // State times are in milliseconds and are sent as whole seconds, so 1500
                    // becomes "1".
                    jo.put("range_start_time", String.valueOf(State.getInstance().getRangeStartTime()/1000));
                }
                if (State.getInstance().getRangeEndTime() > 0) {
                    jo.put("range_end_time", String.valueOf(State.getInstance().getRangeEndTime()/1000));
                }
                if (State.getInstance().getRangingCount() > 0) {
                    jo.put("range_num", String.valueOf(State.getInstance().getRangingCount()));
                }
            }

            // isAppInForeground returning true sends "0"; otherwise "1".
            jo.put("isBackground", State.getInstance().isAppInForeground(State.getInstance().getContext()) ? "0" : "1");
            jo.put("client_timestamp", System.currentTimeMillis()/1000);
            jo.put("m2m_rels", "357");
            jo.put("m2m_build", String.valueOf(528));
            jo.put("request_id", RequestID.nextRequestId());
            final JSONObject client_status = new JSONObject();
            client_status.put("bt_broken", State.getInstance().isBtBroken());
            jo.put("client_status", client_status);

            // Runs last, so a subclass field with the same name replaces the common one.
            addBodyFields(jo);

        } catch (Exception e) {
            Log.fallbackLogger.error("vendor.M2M-Network", "Error buiding post for " + getClass().getSimpleName());
            Log.fallbackLogger.error("vendor.M2M-Network", "Error " + e.getMessage() + ":" + e.getCause());
            e.printStackTrace();
        }
        String body;
        if (formEncoded) {
            body = Json.toQueryString(jo);
        } else {
            body = jo.toString();
        }
        Log.fallbackLogger.verbose("vendor.M2M-Network", this.getClass().getSimpleName() + ":" + "Request body: " + body);
        // The media type follows formEncoded, so it always matches how the body text was produced.
        builder.post(RequestBody.create(formEncoded ? formMediaType : jsonMediaType, body));

        return builder;
    }

    public abstract JSONObject addBodyFields(JSONObject payload) throws JSONException;
}
