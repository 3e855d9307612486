package com.nortafen.m2m.internal.util;

import android.content.Context;

import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.network.LocationLogNetTask;

import java.util.ArrayList;

/**
 * Collects the user's locations and uploads them to /location/log once the config's location log
 * interval has passed since the last upload.
 */
public class LocationLogger {
    private static LocationLogger instance;

    private final Context context;
    private final ArrayList<UserLocation> locations = new ArrayList<>();
    private long lastUploadAt = System.currentTimeMillis();

    private LocationLogger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationLogger getInstance(Context context) {
        if (instance == null) instance = new LocationLogger(context);
        return instance;
    }

    public synchronized void addLocation(UserLocation location) {
        locations.add(new UserLocation(location));
        long now = System.currentTimeMillis();
        if (now - lastUploadAt < M2MSvcConfig.loadOrCreate(context).getLocationLogInterval() * 1000L) return;
        LocationLogNetTask task = new LocationLogNetTask();
        task.locations = new ArrayList<>(locations);
        task.setRequestId("location-log-" + now);
        locations.clear();
        lastUploadAt = now;
        ExecutorUtil.executeUploadTask(task);
    }
}
