/*
 * Receives location results from Google Play services' fused location API and forwards the last
 * location of each result to the shared LocationUpdatedHandler. The handler is taken from the
 * LocationManager singleton when the callback is built, so LocationManager must already hold its
 * handler by then. Null locations are logged locally and to the service, then dropped.
 */
package com.nortafen.m2m.internal.geofence;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.log.Log;

public class M2MLocationCallBack extends LocationCallback {


    private static final String logTag = "inmarket." + M2MLocationCallBack.class.getSimpleName();
    private Context context;
    LocationUpdatedHandler locationUpdatedHandler;
    LocationManager locationManager;


    public M2MLocationCallBack(Context context) {
        this.context = context;
        locationManager = LocationManager.getInstance(context);
        // Captured once, so a later replacement of locationManager.locationUpdatedHandler is not
        // seen by this callback.
        locationUpdatedHandler = locationManager.locationUpdatedHandler;
    }

    private void notifyHandler(UserLocation userLocation) {
        Log.infoLogger.verbose(logTag, "calling locationUpdatedHandler onLocationChange "+ locationUpdatedHandler);
        locationUpdatedHandler.onLocationChange(userLocation);
    }



    public void handleLocation(Location location) {
        if (location == null) {
            Log.infoLogger.debug(M2MLocationCallBack.logTag, "Google lied.  We don't actually have a location result.");
            locationManager.logToService("Location Update - "+"Google lied.  We don't actually have a location result." );
            return;
        }

        String locString = location.getLatitude() + "," + location.getLongitude() + "; acc:" + location.getAccuracy();
        locationManager.logToService("Location Update had LocationResult "+locString);
        Log.infoLogger.debug(M2MLocationCallBack.logTag, "Location Update had LocationResult "+ locString);

        // Converts the platform Location into the SDK's own UserLocation before handing it off.
        UserLocation userLocation = new UserLocation(location);

        Log.infoLogger.verbose(logTag, "about to call locationUpdateHandler at location lat/lon " + location.getLatitude() + "," + location.getLongitude());
        Thread notifyHandlerThread = new Thread(()->notifyHandler(userLocation));
        notifyHandlerThread.run();

    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // Only the most recent location in the batch is forwarded; earlier ones in the same result
        // are ignored.
        Location lastLocation = locationResult.getLastLocation();
        handleLocation(lastLocation);

    }
}
