/*
 * Keeps a process-wide list of LocationManagerCallbacksInterface listeners and passes location
 * events on to them. Registration and each dispatch lock the same list, so listeners are called
 * one after another in registration order, and an exception thrown by one is logged without
 * stopping the rest. The geofence and batch dispatchers hand listeners copies made before locking,
 * while dispatchUserLocation and dispatchStoreLocationsUpdate pass their arguments as given. The
 * class also implements the interface with empty bodies, so a subclass can override only the
 * events it needs.
 */
package com.nortafen.m2m.internal.geofence;

import com.google.android.gms.location.GeofencingEvent;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.log.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LocationManagerCallbacks implements LocationManagerCallbacksInterface {

    private static final String TAG = "LocationManagerCallbacks";

    /**
     * Adding the same callback twice makes it run twice per dispatch, and remove drops one
     * occurrence. A callback must not add or remove callbacks during a dispatch on the same
     * thread, because the lock is reentrant and the list is iterated directly.
     */
    private static List<LocationManagerCallbacksInterface> callbacks = new ArrayList<>();

    public static void addCallback(LocationManagerCallbacksInterface callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public static void removeCallback(LocationManagerCallbacksInterface callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    public static void dispatchGeofenceEvent(UserLocation lastUserLocation, StoreLocation closestLocation, GeofencingEvent event) {
        // copy to protect against external changes
        UserLocation lastUserLocationIm = new UserLocation(lastUserLocation);
        synchronized (callbacks) {
            for (LocationManagerCallbacksInterface callback : callbacks) {
                try {
                    callback.onGeofenceEvent(lastUserLocationIm, closestLocation, event);
                } catch (Exception e) {
                    Log.infoLogger.errorWithThrowable(TAG, "Exception", e);
                }
            }
        }
    }

    public static void dispatchStoreLocationsUpdate(boolean isValid, List<StoreLocation> storeLocations, StoreLocation closestStoreLocation) {
        synchronized (callbacks) {
            for (LocationManagerCallbacksInterface callback : callbacks) {
                try {
                    callback.onStoreLocationsUpdate(isValid, storeLocations, closestStoreLocation);
                } catch (Exception e) {
                    Log.infoLogger.errorWithThrowable(TAG, "Exception", e);
                }
            }
        }
    }

    public static void dispatchStoreBatch(UserLocation lastUserLocation, List<StoreLocation> lastNetworkRequestedBatch) {
        // protect against external changes to list
        UserLocation lastUserLocationIm = new UserLocation(lastUserLocation);
        // The batch is copied into a new list, so listeners see it as it was at dispatch even if
        // the caller's list changes later.
        List<StoreLocation> lastNetworkRequestedBatchIm = new ArrayList<>(lastNetworkRequestedBatch);
        synchronized (callbacks) {
            for (LocationManagerCallbacksInterface callback : callbacks) {
                try {
                    callback.onStoreBatch(lastUserLocationIm, lastNetworkRequestedBatchIm);
                } catch (Exception e) {
                    Log.infoLogger.errorWithThrowable(TAG, "Exception", e);
                }
            }
        }
    }

    public static void dispatchUserLocation(UserLocation location) {

        synchronized (callbacks) {
            for (LocationManagerCallbacksInterface callback : callbacks) {
                try {
                    callback.onUserLocation(location);
                } catch (Exception e) {
                    Log.infoLogger.errorWithThrowable(TAG, "Exception", e);
                }
            }
        }
    }

    @Override
    public void onGeofenceEvent(UserLocation lastUserLocation, StoreLocation closestLocation, GeofencingEvent event) {
    }

    @Override
    public void onStoreLocationsUpdate(boolean isValid, List<StoreLocation> storeLocations, StoreLocation closestStoreLocation) {
    }

    @Override
    public void onStoreBatch(UserLocation lastUserLocation, List<StoreLocation> lastNetworkRequestedBatch) {
    }

    @Override
    public void onUserLocation(UserLocation location) {

    }
}
