package com.nortafen.m2m.internal.network;

import com.nortafen.m2m.internal.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network task for sending a device log entry
 */
public class DeviceLogEntryNetTask extends PostNetworkTask {
    private static final String tag = "vendor." + DeviceLogEntryNetTask.class.getSimpleName();
    public String type;
    public String data;
    public int flags;

    /**
     * Whether the request parameters are logged
     */
    protected boolean isLoggingEnabled() { return false; }

    @Override
    public String getPath() {
        return "/device-log/entry";
    }

    @Override
    public String getHost() {
        return "service.example";
    }

    @Override
    public JSONObject addBodyFields(JSONObject body) throws JSONException {
        body.put("type", type);

        // big_data flag determines whether this is data or big_data
        body.put(((flags & 1) != 0) ? "big_data" : "data", data);

        // file-log-only flag
        if ((flags & 4) != 0)
            body.put("file_log_only", String.valueOf(1));

        if (isLoggingEnabled())
            Log.error(tag, "DeviceLogEntryNetTask Parms - " + body);

        return body;
    }
}
