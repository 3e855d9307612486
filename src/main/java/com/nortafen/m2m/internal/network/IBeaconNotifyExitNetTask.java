package com.nortafen.m2m.internal.network;

import android.location.Location;

import com.nortafen.m2m.internal.data.IBeacon;
import com.nortafen.m2m.internal.data.M2MSvcConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class IBeaconNotifyExitNetTask extends PostNetworkTask {
    public Location location;
    public IBeacon beacon;

    @Override
    public String getPath() {
        return "/i-beacon/notify-exit";
    }

    @Override
    public String getHost() {
        return "service.example";
    }

    @Override
    public JSONObject addBodyFields(JSONObject body) throws JSONException {
        Json.putLocation(body, location);

        // Set the location request id
        body.put("location_request_id", RequestID.nextLocationRequestId());

        long offset = M2MSvcConfig.getInstance().getServerTimeOffset();

        // A timestamp of -1 means none was recorded. The fallback is device seconds plus the
        // server offset, for example 5,000,000 ms and offset 30 gives 5,030.
        long beaconTimestamp = (beacon.getTimestamp() != -1) ?
                beacon.getTimestamp() : offset + System.currentTimeMillis() / 1000;

        JSONObject params = new JSONObject();
        params.put("timestamp", beaconTimestamp);

        // Major and minor both -1 means a region-wide exit, so the uuid maps straight to the
        // timestamp. Otherwise the structure is uuid, then major, then minor.
        if (beacon.getMajor() == -1
                && beacon.getMinor() == -1) {
            JSONObject notifyParams = new JSONObject();
            notifyParams.put(beacon.getProximityUuid(),
                    params);
            body.put("uuids", notifyParams);
        }
        else {
            JSONObject minors = new JSONObject();
            minors.put(Integer.toString(beacon.getMinor()), params);
            JSONObject majors = new JSONObject();
            majors.put(Integer.toString(beacon.getMajor()), minors);

            JSONObject notifyParams = new JSONObject();
            notifyParams.put(beacon.getProximityUuid(),
                    majors);

            body.put("uuids", notifyParams);
        }

        return body;
    }

}
