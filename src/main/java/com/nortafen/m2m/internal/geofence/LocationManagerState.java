/*
 * Holds location-manager state as one process-wide object that is written to and read back from a
 * serialized file in the app's cache directory. getInstance creates it on first use and restores
 * the saved fields at once. save writes the whole object, and restore copies the saved fields into
 * the live instance, so existing references stay valid. Setters are synchronized and return the
 * instance for chaining, for example setLastUserLocation(loc).save(); nothing is written until
 * save is called.
 */
package com.nortafen.m2m.internal.geofence;

import android.content.Context;

import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.IoUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * State fields that need to persist across some function calls and within app execution.
 */
public class LocationManagerState implements Serializable {

    private static String TAG = "inmarket." + LocationManagerState.class.getSimpleName();

    /**
     * Fixes the serialized form: changing it makes Java serialization reject files written with
     * the old value.
     */
    private static final long serialVersionUID = -1456498832982377124L;
    /**
     * Singleton instance.
     */
    private static LocationManagerState instance;
    private static String STATE_FILE_NAME = "LocationManagerState.State.ser";
    /**
     * Transient fields are not stored, so a loaded object has no context and a zero modification
     * time; restore takes neither of them from it.
     */
    private transient Context context;
    /**
     * The restore() call does not reload if this equals the state file's current modification time.
     */
    private transient long lastFileModifiedTime;
    /**
     * Indicates the last closest StoreLocation.
     */
    private StoreLocation lastBoundaryRegion;
    /**
     * Stores all locations used in the latest network request batch.
     */
    private ArrayList<StoreLocation> lastNetworkRequestedBatch;
    /**
     * Last known device location.
     */
    private UserLocation lastUserLocation;
    /**
     * Last known user speed.
     */
    private Double lastUserSpeed;
    /**
     * Lat/long used in last successful server request for store locations.
     */
    private UserLocation lastSuccessfulLocationsRequestedAt;
    /**
     * Time of last successful store locations request.
     */
    private Long lastSuccessfulLocationsRequestTime;

    /**
     * Not transient, so it is written into the file too, but restore keeps the live lock and does
     * not copy the loaded one.
     */
    private ReadWriteLock readWriteLock;

    /**
     * Counters start at zero for a fresh object and are replaced by the saved values on restore.
     */
    private Integer locationUpdatesFailingToTriggerFetch = 0;
    private Integer locationRefreshRetryCount = 0;

    /**
     * Constructor.
     *
     * @param context app context
     */
    private LocationManagerState(Context context) {
        this.context = context;
        this.lastFileModifiedTime = 0;
        this.lastBoundaryRegion = null;
        // 300 is only the initial capacity; the list can grow past it, and a restore or
        // setLastNetworkRequestedBatch replaces this list entirely.
        this.lastNetworkRequestedBatch = new ArrayList<>(300);
        this.lastUserLocation = null;
        this.lastUserSpeed = null;
        this.lastSuccessfulLocationsRequestedAt = null;
        this.lastSuccessfulLocationsRequestTime = 0L;
        this.readWriteLock = new ReentrantReadWriteLock();
    }

    /**
     * Gets singleton instance.
     *
     * @param context app context
     * @return singleton instance
     */
    public static synchronized LocationManagerState getInstance(Context context) {
        // Only the first call builds and restores the object; later calls just swap in the given
        // context, so the cache directory used by save and restore follows the most recent caller.
        if (instance == null) {
            instance = new LocationManagerState(context);
            instance.restore();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Persist this object to internal storage.
     */
    public synchronized void save() {
        // Serializes the whole object, including the lock, to the same file that restore reads.
        File stateFile = new File(context.getCacheDir(), STATE_FILE_NAME);
        IoUtil.writeObjectToFile(stateFile, this);
    }

    public StoreLocation getLastBoundaryRegion() {
        return lastBoundaryRegion;
    }

    /**
     * Returns a copy, so callers can change it without touching the stored batch; the setter, by
     * contrast, keeps the caller's own list.
     */
    public synchronized ArrayList<StoreLocation> getLastNetworkRequestedBatch() {
        return new ArrayList<>(lastNetworkRequestedBatch);
    }

    public long getLastSuccessfulLocationsRequestTime() {
        return lastSuccessfulLocationsRequestTime;
    }

    public UserLocation getLastSuccessfulLocationsRequestedAt() {
        return lastSuccessfulLocationsRequestedAt;
    }

    public UserLocation getLastUserLocation() {
        return lastUserLocation;
    }

    public Double getLastUserSpeed() {
        return lastUserSpeed;
    }

    public Integer getLocationUpdatesFailingToTriggerFetch() {
        return locationUpdatesFailingToTriggerFetch;
    }

    public ReadWriteLock getReadWriteLock() {
        return readWriteLock;
    }

    /**
     * Restore this state from internal storage, but only if the file's modification time differs
     * from {@link #lastFileModifiedTime}.
     */
    public synchronized void restore() {
        // Holds both the object monitor and the write lock, so code that takes the read lock from
        // getReadWriteLock waits until the copy is complete.
        getReadWriteLock().writeLock().lock();
        try {
            File stateFile = new File(context.getCacheDir(), STATE_FILE_NAME);
            // A missing file leaves the current values, so a first run keeps the constructor
            // defaults.
            if (!stateFile.exists()) {
                Log.infoLogger.verbose(TAG, "restore() - state file does not exist, so returning");
                return;
            }
            if (stateFile.lastModified() == lastFileModifiedTime) {
                Log.infoLogger.verbose(TAG, "restore() - file modified time has not changed, so will not reload");
            } else {
                // A null result from readObjectFromFile also leaves every field unchanged.
                LocationManagerState loadedState = (LocationManagerState) IoUtil.readObjectFromFile(stateFile);
                if (loadedState != null) {
                    Log.infoLogger.verbose(TAG, "restore() - successfully loaded last state; copying to current");
                    // Fields are copied one by one into this instance instead of replacing the
                    // singleton, so references already handed out by getInstance stay current.
                    this.lastBoundaryRegion = loadedState.lastBoundaryRegion;
                    this.lastNetworkRequestedBatch = loadedState.lastNetworkRequestedBatch;
                    this.lastUserLocation = loadedState.lastUserLocation;
                    this.lastUserSpeed = loadedState.lastUserSpeed;
                    this.lastSuccessfulLocationsRequestedAt = loadedState.lastSuccessfulLocationsRequestedAt;
                    this.lastSuccessfulLocationsRequestTime = loadedState.lastSuccessfulLocationsRequestTime;
                    this.locationUpdatesFailingToTriggerFetch = loadedState.locationUpdatesFailingToTriggerFetch;
                    this.locationRefreshRetryCount = loadedState.locationRefreshRetryCount;
                }
            }
        } finally {
            getReadWriteLock().writeLock().unlock();
        }
    }

    public synchronized LocationManagerState setLastBoundaryRegion(StoreLocation location) {
        this.lastBoundaryRegion = location;
        return this;
    }

    public synchronized LocationManagerState setLastNetworkRequestedBatch(ArrayList<StoreLocation> locationList) {
        this.lastNetworkRequestedBatch = locationList;
        return this;
    }

    public synchronized LocationManagerState setLastSuccessfulLocationsRequestTime(long time) {
        this.lastSuccessfulLocationsRequestTime = time;
        return this;
    }

    public synchronized LocationManagerState setLastSuccessfulLocationsRequestedAt(UserLocation userLocation) {
        this.lastSuccessfulLocationsRequestedAt = userLocation;
        return this;
    }

    public synchronized LocationManagerState setLastUserLocation(UserLocation lastUserLocation) {
        this.lastUserLocation = lastUserLocation;
        return this;
    }

    public synchronized LocationManagerState setLastUserSpeed(Double lastUserSpeed) {
        this.lastUserSpeed = lastUserSpeed;
        return this;
    }

    public synchronized LocationManagerState setLocationRefreshRetryCount(Integer locationRefreshRetryCount) {
        this.locationRefreshRetryCount = locationRefreshRetryCount;
        return this;
    }

    public synchronized LocationManagerState setLocationUpdatesFailingToTriggerFetch(Integer locationUpdatesFailingToTriggerFetch) {
        this.locationUpdatesFailingToTriggerFetch = locationUpdatesFailingToTriggerFetch;
        return this;
    }
}
