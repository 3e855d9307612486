package com.nortafen.m2m.internal.network;

import android.location.Location;

import com.nortafen.m2m.internal.data.IBeacon;
import com.nortafen.m2m.internal.data.M2MSvcConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IBeaconNotifyNetTask extends PostNetworkTask {
    public Location location;
    public IBeacon beacon;
    public List<IBeacon> beacons;
    public boolean wildcard;

    @Override
    public String getPath() {
        // Wildcard tasks post to a separate path with the same body layout.
        return wildcard ? "/i-beacon/notify-wild" : "/i-beacon/notify";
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

        // A single beacon takes precedence over the list. If both are null, the body holds only
        // the location and the request id.
        if (beacon != null)
        {
            JSONObject beaconValues = new JSONObject();
            // -1 means no timestamp was recorded, so current device seconds shifted by the server
            // offset are used instead.
            beaconValues.put("timestamp", Long.toString(
                    (beacon.getTimestamp() != -1) ?
                            beacon.getTimestamp() : offset + System.currentTimeMillis()/1000) );
            beaconValues.put("signal", beacon.getRssi());
            beaconValues.put("tx", beacon.getTxPower());
            beaconValues.put("mac", beacon.getMacAddress());
            beaconValues.put("count", Long.toString(beacon.getCount()));

            // Nesting is uuid, then major, then minor, then mac address, then the values.
            JSONObject hardwareObject = new JSONObject();
            hardwareObject.put(beacon.getMacAddress(), beaconValues);

            JSONObject minors = new JSONObject();
            minors.put(Integer.toString(beacon.getMinor()), hardwareObject);

            JSONObject majors = new JSONObject();
            majors.put(Integer.toString(beacon.getMajor()), minors);

            JSONObject notifyParams = new JSONObject();
            notifyParams.put(beacon.getProximityUuid(), majors);

            body.put("ibeacon", notifyParams);
        }
        else if (beacons != null)
        {
            JSONObject ibeacons = new JSONObject();
            JSONObject ibeacon;
            JSONObject majors;
            JSONObject minors;
            JSONObject hwInfo;
            JSONObject beaconData;
            long beaconTimestamp;

            Map<String,JSONObject> beaconDataMap = new HashMap<>();

            // Existing nodes are looked up before new ones are made. Beacons sharing uuid, major,
            // minor and mac therefore merge into one entry, and the last beacon's values win.
            for (IBeacon beacon : beacons)
            {
                ibeacon = ibeacons.optJSONObject(beacon.getProximityUuid());
                if (ibeacon == null) {
                    ibeacon = new JSONObject();
                    ibeacons.put(beacon.getProximityUuid(),ibeacon);
                }
                majors = ibeacon.optJSONObject(Integer.toString(beacon.getMajor()));
                if (majors == null) {
                    majors = new JSONObject();
                }
                minors = majors.optJSONObject(Integer.toString(beacon.getMinor()));
                if (minors == null) {
                    minors = new JSONObject();
                }
                hwInfo = minors.optJSONObject(beacon.getMacAddress());
                if (hwInfo == null) {
                    hwInfo = new JSONObject();
                }

                beaconTimestamp = (beacon.getTimestamp() != -1) ?
                        beacon.getTimestamp() : offset + System.currentTimeMillis()/1000;

                hwInfo.put("signal", Integer.toString(beacon.getRssi()) );
                hwInfo.put("timestamp", Long.toString(beaconTimestamp));
                hwInfo.put("tx", beacon.getTxPower());
                hwInfo.put("mac", beacon.getMacAddress());
                hwInfo.put("count", Long.toString(beacon.getCount()));

                // Re-putting each level is required because newly created major and minor nodes
                // are not yet attached to their parent.
                minors.put(beacon.getMacAddress(), hwInfo);
                majors.put(Integer.toString(beacon.getMinor()), minors);
                ibeacon.put(Integer.toString(beacon.getMajor()), majors);
            }
            body.put("ibeacon", ibeacons);
        }

        return body;
    }

}
