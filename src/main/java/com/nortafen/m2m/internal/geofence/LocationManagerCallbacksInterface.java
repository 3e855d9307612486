/*
 * Listener contract for the events that LocationManagerCallbacks dispatches: geofence transitions
 * with the closest store, store list refreshes, newly requested store batches and user location
 * updates.
 */
package com.nortafen.m2m.internal.geofence;

import com.google.android.gms.location.GeofencingEvent;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;

import java.util.List;

@SuppressWarnings("unused")
public interface LocationManagerCallbacksInterface {
    // on geofence entry/exit/dwell to boundary or store region
    void onGeofenceEvent(UserLocation lastUserLocation, StoreLocation closestLocation, GeofencingEvent event);
    void onStoreLocationsUpdate(boolean isValid, List<StoreLocation> storeLocations, StoreLocation closestStoreLocation);
    /**
     * The list given here is a copy made by the dispatcher.
     */
    void onStoreBatch(UserLocation lastUserLocation, List<StoreLocation> lastNetworkRequestedBatch);
    void onUserLocation(UserLocation location);
}
