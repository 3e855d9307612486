package com.nortafen.m2m.internal.network;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.util.FailedLocLogger;
import com.nortafen.m2m.internal.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationsNetTask extends PostNetworkTask {
    private static final String tag = "vendor." + GetLocationsNetTask.class.getSimpleName();

    public List<StoreLocation> storeLocations = new ArrayList<StoreLocation>();
    UserLocation userLocation;

    public GetLocationsNetTask(UserLocation userLocation) {
        this.userLocation = userLocation;
    }

    @Override
    public void onDataParsed(JSONObject data) throws JSONException {
        GeofenceConfig config = GeofenceConfig.create(State.getInstance().getContext());

        // Fallback radius for entries that carry no "radius" of their own.
        int defaultDistance = (int) LocationUtil.feetToMeters(
                config.topOppRange);
        if (data.has("locations")) {
            JSONArray arr = data.getJSONArray("locations");
            for (int i = 0; i < arr.length(); i++) {
                // getJSONObject throws on a non-object element, which stops parsing but keeps the
                // entries already added.
                JSONObject obj = arr.getJSONObject(i);
                // Entries without location_id are skipped. Missing lat or lon become 0, and a
                // missing chain_name becomes "".
                if (obj.has("location_id")) {
                    StoreLocation storeLocation = new StoreLocation()
                            .setLocationId(obj.optLong("location_id", 0))
                            .setChainName(obj.optString("chain_name", ""))
                            .setLatitude(obj.optDouble("lat", 0))
                            .setLongitude(obj.optDouble("lon", 0));
                    storeLocation.setRadius((int)
                            LocationUtil.feetToMeters(obj.optInt("radius", defaultDistance)));
                    storeLocations.add(storeLocation);
                }
            }
        }

    }

    @Override
    public String getPath() {
        return "/location/loc";
    }

    @Override
    public String getHost() {
        return "service.example";
    }

    @Override
    public JSONObject addBodyFields(JSONObject body) throws JSONException {
        Json.putUserLocation(body, userLocation);
        Json.putFailedLocations(body, FailedLocLogger.getInstance(State.getInstance().getContext()).readLocations());

        // Set the location request id
        body.put("location_request_id", RequestID.nextLocationRequestId());

        return body;
    }
}
