package com.nortafen.m2m.internal.network;

import android.location.Location;
import android.text.TextUtils;

import com.nortafen.m2m.internal.data.UserLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {
    /**
     * Flattens nested JSON into form-style pairs. For example, {"a":{"b":1}} becomes "a[b]=1". A
     * key whose value throws is dropped silently.
     */
    private static List<String> collectParams(JSONObject object, String parentKey, List<String> parts) {
        Iterator<String> it = object.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                flattenValue(key, object.get(key), parentKey, parts);
            } catch (Exception ignored) {}

            parts.toString();
        }

        return parts;
    }

    private static String joinKey(String parentKey, String key) {
        // An empty parent gives the bare key, so only top-level keys lack brackets.
        return !TextUtils.isEmpty(parentKey) ? parentKey + "[" + key + "]" : key;
    }

    private static void flattenValue(String key, Object value, String parentKey, List<String> parts)
            throws JSONException {
        if (value instanceof JSONObject) {
            collectParams((JSONObject) value, joinKey(parentKey, key), parts);
        } else if (value instanceof JSONArray) {
            JSONArray arr = (JSONArray) value;
            // An empty array still emits "key[]=" so the key is present. Otherwise each element is
            // keyed by its index, for example ids[0]=7&ids[1]=8.
            if (arr.length() == 0)
                parts.add(joinKey(parentKey, key) + "[]" + "=");
            else {
                for (int i = 0; i < arr.length(); i++)
                    flattenValue(Integer.toString(i), arr.get(i), joinKey(parentKey, key), parts);
            }
        } else {
            parts.add(joinKey(parentKey, key) + "=" + value);
        }
    }

    /**
     * Adds the Location's fields to the given JSON object
     */
    public static JSONObject putLocation(JSONObject obj, Location loc) throws JSONException {
        // A null location leaves obj unchanged.
        if (loc == null)
            return obj;

        // keep timestamps in seconds
        obj.put("lat", loc.getLatitude());
        obj.put("lon", loc.getLongitude());
        // Integer division truncates, so a time of 10,500 ms gives timestamp 10. With now at
        // 13,000 ms, the age is 2. The age is negative if the fix is stamped ahead of the device
        // clock.
        obj.put("location_timestamp", loc.getTime() / 1000);
        obj.put("location_age", (System.currentTimeMillis() - loc.getTime()) / 1000);
        obj.put("acc", loc.getAccuracy());
        obj.put("altitude", loc.getAltitude());
        obj.put("bearing", loc.getBearing());
        obj.put("speed", loc.getSpeed());

        return obj;
    }

    public static String toQueryString(JSONObject json) {
        return TextUtils.join("&",
                collectParams(json, "", new ArrayList<String>()));
    }

    public static JSONObject putUserLocation(JSONObject obj, UserLocation loc) throws JSONException {
        if (loc == null)
            return obj;

        // keep timestamps in seconds
        obj.put("lat", loc.getLatitude());
        obj.put("lon", loc.getLongitude());
        obj.put("location_timestamp", loc.getDate().getTime() / 1000);
        obj.put("location_age", (System.currentTimeMillis() - loc.getDate().getTime()) / 1000);
        obj.put("acc", loc.getAccuracy());
        obj.put("altitude", loc.getAltitude());
        obj.put("bearing", loc.getBearing());
        obj.put("speed", loc.getSpeed());

        return obj;
    }

    public static JSONObject putFailedLocations(JSONObject body, ArrayList<UserLocation> locs) throws JSONException {
        // A null or empty list adds no failedLocationLocs key at all.
        if (locs == null || locs.size() < 1)
            return body;

        JSONArray failedLocs = new JSONArray();
        for (UserLocation loc : locs)
            failedLocs.put(putUserLocation(new JSONObject(), loc));

        body.put("failedLocationLocs", failedLocs);
        return body;
    }

    public static JSONObject locationToJson(Location loc) throws JSONException {
        // Always returns a new object, which is empty for a null location. Both the short keys and
        // the location_ keys are written.
        JSONObject obj = new JSONObject();
        if (loc == null)
            return obj;

        // keep timestamps in seconds
        obj.put("lat", loc.getLatitude());
        obj.put("lon", loc.getLongitude());
        obj.put("ts", loc.getTime() / 1000);
        obj.put("age", (System.currentTimeMillis() - loc.getTime()) / 1000);
        obj.put("accuracy", loc.getAccuracy());
        obj.put("altitude", loc.getAltitude());
        obj.put("bearing", loc.getBearing());
        obj.put("speed", loc.getSpeed());

        obj.put("location_timestamp", loc.getTime() / 1000);
        obj.put("location_age", (System.currentTimeMillis() - loc.getTime()) / 1000);

        return obj;
    }
}
