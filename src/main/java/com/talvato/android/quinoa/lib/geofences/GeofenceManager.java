package com.talvato.android.quinoa.lib.geofences;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.RestartReceiver;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloaderController;
import com.talvato.android.quinoa.lib.configuration.GeofencesConfig;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlace;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlacesManager;
import com.talvato.android.quinoa.lib.visit.VisitDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps a record in shared preferences of each geofence this SDK asked to register (current
 * location, "Home", "Work"), keyed by geofence ID, and applies the config's generate number to
 * decide which of them may exist.
 */
public class GeofenceManager {
    private final Tracer tracer = new Tracer(GeofenceManager.class.getSimpleName());
    /**
     * Fixed ID, so there is at most one current location geofence: each new one replaces the
     * stored record under the same keys.
     */
    protected static final String CURRENT_LOCATION_ID = "QuinoaCurrentLocation";
    private static final String GF_CURRENT_LOCATION_DISABLED = "Geofence for current location is disabled";
    private static final String GF_HOME_DISABLED = "Geofence for Home is disabled";
    private static final String GF_WORK_DISABLED = "Geofence for Work is disabled";

    private final QuinoaContext quinoaContext;
    private final SdkManager sdkManager;
    private final SharedPreferences preferences;
    private final GeofenceHelper geofenceHelper;
    private final GeofenceCalculator geofenceCalculator;
    /**
     * Name of the preferences store that holds the geofence data
     */
    protected static final String SDK_GEOFENCE_STORE = "QuinoaSdkGeofence";
    /**
     * Radius handed to GeofenceData for every geofence this class builds, whether current
     * location, home or work.
     */
    protected static final int DEFAULT_RADIUS = 100;
    /**
     * Preferences key of the string set holding every stored geofence ID; the other records are
     * found through it.
     */
    private static final String ID_LIST = "idLst";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String RADIUS = "radius";

    public GeofenceManager(QuinoaContext quinoaContext, GeofenceHelper geofenceHelper, GeofenceCalculator geofenceCalculator) {
        this(new SdkManager(quinoaContext), quinoaContext, geofenceHelper, geofenceCalculator);
    }

    /**
     * Constructor with all required objects
     *
     * @param sdkManager
     * @param quinoaContext
     * @param geofenceHelper
     * @param geofenceCalculator geofence calculator to compare geofence locations
     */
    public GeofenceManager(SdkManager sdkManager, QuinoaContext quinoaContext, GeofenceHelper geofenceHelper, GeofenceCalculator geofenceCalculator) {
        this.quinoaContext = quinoaContext;
        this.sdkManager = sdkManager;
        this.preferences = quinoaContext.getSharedPreferences(SDK_GEOFENCE_STORE);
        this.geofenceHelper = geofenceHelper;
        this.geofenceCalculator = geofenceCalculator;
    }


    /**
     * The current location geofence is generated only if a current location geofence has not been registered before.
     * The pre-requisite for this is that the user has a non-null location.
     *
     * @param location the device location to create the geofence for
     * @return true if generating the current location geofence was attempted, false otherwise.
     */
    public boolean addInitialLocationGeofence(final Location location) {
        boolean bAddedLocationGF = false;
        if (isCurrentLocationEnabled()) {
            if (isInitialCurrentLocationGeofenceNotRegistered()) {
                if (generateCurrentLocationGeofence(location)) {
                    tracer.trace("Current Location geofence added");
                } else {
                    tracer.trace("Current Location geofence not added");
                }
                bAddedLocationGF = true;
            } else {
                tracer.trace("Initial location or current location geofence already registered");
            }
        } else {
            tracer.trace(GF_CURRENT_LOCATION_DISABLED);
        }
        return bAddedLocationGF;
    }

    /**
     * Deletes removed geofence
     */
    protected void deleteRemovedGeofence(GeofenceData geofenceData) {
        SharedPreferences.Editor editor = preferences.edit();
        final String id = geofenceData.getId();
        editor.remove(getGeofenceDataKey(id, LATITUDE));
        editor.remove(getGeofenceDataKey(id, LONGITUDE));
        editor.remove(getGeofenceDataKey(id, RADIUS));
        // The set returned by getStringSet must not be modified in place, so a copy is edited and
        // written back.
        Set<String> idList = new HashSet<>(preferences.getStringSet(ID_LIST, new HashSet<>()));
        idList = Collections.synchronizedSet(idList);
        idList.remove(geofenceData.getId());
        // Putting back the set without this ID keeps the ID list in step with the per-ID keys
        // removed above.
        editor.putStringSet(ID_LIST, idList);
        editor.apply();
    }

    /**
     * This is the current location geofence - the one we repeat in Visit Detection,
     * and it will only be generated if the user has a non-null location
     *
     * @param location newest device location which might be null
     * @return true if we have requested the geofence, false otherwise
     */
    public boolean generateCurrentLocationGeofence(final Location location) {
        boolean bAddCurrLoc = false;
        if (isCurrentLocationEnabled()) {
            if (location != null) {
                GeofenceData geofenceData = getGeofenceDataFromLocation(location);
                final PendingIntent geofencePendingIntent = getGeofencePendingIntent(quinoaContext.getContext());
                // Passing false means an existing current location geofence is compared too. A new
                // point inside it is skipped, so the fence is not redrawn on every small move.
                if (isNotWithinRegisteredGeofenceAreas(geofenceData, false)) {
                    final List<String> idList = new ArrayList<>();
                    idList.add(geofenceData.getId());
                    // Removes any earlier fence with the same ID before adding, so the add
                    // replaces it. The remove success listener deletes the stored record. Because
                    // both calls are asynchronous, a late remove callback could delete the record
                    // the add just saved.
                    geofenceHelper.removeGeofence(idList,
                            getOnSuccessListener("remove", geofenceData),
                            getOnFailureListener("remove", geofenceData),
                            VisitDetector.class.getSimpleName());
                    geofenceHelper.addGeofence(geofenceData,
                            geofencePendingIntent,
                            getOnSuccessListener("add", geofenceData),
                            getOnFailureListener("add", geofenceData),
                            VisitDetector.class.getSimpleName());
                    // True means the remove and add were requested, not that they succeeded; the
                    // record is only saved later in the add success listener.
                    bAddCurrLoc = true;
                } else {
                    tracer.trace("Not adding geofence as already present within existing fence");
                }
            } else {
                tracer.traceError(new Exception("Location parameter cannot be null"));
            }
        } else {
            tracer.trace(GF_CURRENT_LOCATION_DISABLED);
        }
        return bAddCurrLoc;
    }

    /**
     * We use this to register a geofence fence for the specific PersonalizedPlace work / home locations
     *
     * @param personalizedPlace the home or work place
     * @return true if we have requested the geofence, false otherwise.
     */
    public boolean generateHomeWorkLocationGeofence(PersonalizedPlace personalizedPlace) {
        boolean addPlaceGF = false;
        if (null != personalizedPlace) {
            // Type and ID match by exact, case-sensitive string. Any other type leaves addPlaceGF
            // false and traces nothing.
            if ("Work".equals(personalizedPlace.getType())) {
                if (isWorkLocationEnabled()) {
                    addPlaceGF = generatePersonalizedPlaceGeofence(personalizedPlace);
                } else {
                    tracer.trace(GF_WORK_DISABLED);
                }
            }
            if ("Home".equals(personalizedPlace.getType())) {
                if (isHomeLocationEnabled()) {
                    addPlaceGF = generatePersonalizedPlaceGeofence(personalizedPlace);
                } else {
                    tracer.trace(GF_HOME_DISABLED);
                }
            }
        } else {
            tracer.trace("PersonalizedPlace parameter cannot be null");
        }
        return addPlaceGF;
    }

    /**
     * Creates {@link GeofenceData} object from given location object
     *
     * @param location current location
     * @return {@link GeofenceData}
     */
    protected GeofenceData getGeofenceDataFromLocation(@NonNull final Location location) {
        // The location's accuracy is ignored; every current location fence uses DEFAULT_RADIUS.
        return new GeofenceData(CURRENT_LOCATION_ID, new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_RADIUS);
    }

    /**
     * Creates {@link GeofenceData} object from PersonalizedPlace object. Used for home and work geofences
     *
     * @param personalizedPlace personalized place for home/work
     * @return {@link GeofenceData}
     */
    protected GeofenceData getGeofenceDataFromPersonalizedPlace(PersonalizedPlace personalizedPlace) {
        // The place type becomes the geofence ID, so at most one "Home" and one "Work" record
        // exist and a new place overwrites the old one.
        return new GeofenceData(personalizedPlace.getType(), new LatLng(personalizedPlace.getLatitude(), personalizedPlace.getLongitude()), DEFAULT_RADIUS);
    }

    /**
     * Prepare  the object key used for storing data
     *
     * @param geofenceId Geofence ID
     * @param propKey    the key you want to retrieve
     * @return geofenceId + propKey producing a unique key to store and retrieve
     */
    protected String getGeofenceDataKey(String geofenceId, String propKey) {
        // Plain concatenation with no separator, e.g. "Home" + "latitude" gives "Homelatitude".
        // getRegisteredGeofenceList builds the same keys inline, so both must keep this format.
        return geofenceId + propKey;
    }

    /**
     * Generates a PendingIntent to be supplied when creating a geofence
     *
     * @param context {@link Context}
     * @return a {@link PendingIntent} which is handled by {@link GeofenceReceiver}, which
     *         can then consume the geofence transition.
     */
    protected PendingIntent getGeofencePendingIntent(final Context context) {
        // Request code 0 and FLAG_UPDATE_CURRENT mean every geofence here shares one PendingIntent
        // to GeofenceReceiver.
        return PendingIntent.getBroadcast(context,
                0,
                new Intent(context, GeofenceReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * onSuccess returns a {@link OnSuccessListener} that responds to a successful
     * insertion of a geofence. We just save the record.
     * RemoveGeofence action reverses it and removes the record.
     *
     * @param action       add or remove
     * @param geofenceData {@link GeofenceData}
     * @return {@link OnSuccessListener}
     */
    public OnSuccessListener getOnSuccessListener(final String action, final GeofenceData geofenceData) {
        // Returns null for any action other than "add" or "remove".
        OnSuccessListener onSuccessListener = null;
        if ("add".equals(action)) {
            onSuccessListener = new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    if (null != geofenceData) {
                        saveAddedGeofence(geofenceData);
                        tracer.trace("Geofence ID: " + geofenceData.getId() + "added.");
                    } else { // this is an edge case - shouldn't happen
                        tracer.traceError(new Exception("Geofence improperly added."));
                    }
                }
            };
        } else if ("remove".equals(action)) {
            onSuccessListener = new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    if (null != geofenceData) {
                        deleteRemovedGeofence(geofenceData);
                        tracer.trace("Geofence ID: " + geofenceData.getId() + "removed.");
                    } else { // this is an edge case - shouldn't happen
                        tracer.traceError(new Exception("Geofence improperly removed."));
                    }
                }
            };
        } else {
            // On an unknown action, geofenceData is dereferenced without a null check, unlike in
            // the listeners above.
            if (geofenceData.getId() != null) {
                tracer.trace("Geofence ID: " + geofenceData.getId() + "unknown action - must be add or remove.");
            } else { // this is an edge case - shouldn't happen
                tracer.traceError(new Exception("unknown action - must be add or remove."));
            }
        }
        // The caller gets this listener along with the failure listener and passes both to
        // GeofenceHelper.
        return onSuccessListener;
    }

    /**
     * onFailure returns a {@link OnFailureListener} that traces a failed
     * add or remove of a geofence.
     *
     * @param action       add or remove
     * @param geofenceData {@link GeofenceData}
     * @return {@link OnFailureListener}
     */
    public OnFailureListener getOnFailureListener(final String action, final GeofenceData geofenceData) {
        OnFailureListener onFailureListener = null;
        if ("add".equals(action)) {
            onFailureListener = new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (null != geofenceData) {
                        tracer.trace("Geofence ID: " + geofenceData.getId() + "add failed!");
                    }
                    // Traced on every add failure, even when the ID was already traced above. The
                    // exception passed in is not recorded.
                    tracer.trace("Geofence add failed!");
                }
            };
        } else if ("remove".equals(action)) {
            onFailureListener = new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (null != geofenceData) {
                        tracer.trace("Geofence ID: " + geofenceData.getId() + "remove failed!");
                    }
                    // Unlike an add failure, a removal failure is reported through traceError, and
                    // the stored record is kept.
                    tracer.traceError(new Exception("Geofence removal failed!"));
                }
            };
        } else {
            // As in getOnSuccessListener, an unknown action dereferences geofenceData, and null is
            // returned.
            if (geofenceData.getId() != null) {
                tracer.trace("Geofence ID: " + geofenceData.getId() + "unknown action - must be add or remove.");
            }
            tracer.traceError(new Exception("Geofence unknown action - must be add or remove"));
        }
        return onFailureListener;
    }

    /**
     * Gets the registered list of {@link GeofenceData} from preferences
     * If no geofences have been registered, the returned list will be empty
     *
     * @return List of GeofenceData
     */
    protected List<GeofenceData> getRegisteredGeofenceList() {
        List<GeofenceData> geofenceDataList = new ArrayList<>();

        // Returns an empty list when the ID set has never been written.
        Set<String> idList = preferences.getStringSet(ID_LIST, new HashSet<>());
        for (String id : idList) {
            // If a key is missing, the defaults give latitude 0, longitude 0 and radius 0 instead
            // of skipping the entry. A stored string that is not a number throws
            // NumberFormatException.
            final double latitude = Double.parseDouble(preferences.getString(id + LATITUDE, "0"));
            final double longitude = Double.parseDouble(preferences.getString(id + LONGITUDE, "0"));
            final int radius = preferences.getInt(id + RADIUS, 0);
            geofenceDataList.add(new GeofenceData(id, new LatLng(latitude, longitude), radius));
        }
        return geofenceDataList;
    }

    /**
     * Checks if the list of registered geofences contains a current location geofence
     *
     * @return true if list of geofences does NOT contain current location
     */
    protected boolean isInitialCurrentLocationGeofenceNotRegistered() {
        boolean isCurrentLocationNotRegistered = true;
        List<GeofenceData> geofenceDataList = getRegisteredGeofenceList();
        for (GeofenceData geofenceData : geofenceDataList) {
            // The loop does not stop at the first match; the result is the same either way.
            if (CURRENT_LOCATION_ID.equals(geofenceData.getId())) {
                isCurrentLocationNotRegistered = false;
            }
        }
        return isCurrentLocationNotRegistered;
    }

    /**
     * This checks if the new geofence is NOT located in the area of any of the other, registered geofences.
     * <p>
     * The location names are: current location, home, and work. When checking home/work,
     * the current location geofence is skipped.
     *
     * @param newGeofenceData  {@link GeofenceData}
     * @param isHomeOrWorkFlag false if we are inserting the current location, true if we are inserting home/work
     * @return true only if new geofence is not included in any of the other geofence areas
     */
    protected boolean isNotWithinRegisteredGeofenceAreas(final GeofenceData newGeofenceData, final boolean isHomeOrWorkFlag) {
        boolean isNotWithinAnyFences = true;
        List<GeofenceData> registeredGeofenceList = getRegisteredGeofenceList();

        if (!registeredGeofenceList.isEmpty()) {
            for (GeofenceData registeredGeofenceData : registeredGeofenceList) {
                // For home/work the current location fence is skipped, so a home or work fence can
                // be added even while the device sits inside the current location fence.
                if (isHomeOrWorkFlag &&
                        CURRENT_LOCATION_ID.equals(registeredGeofenceData.getId())) {
                    tracer.trace("Not checking current location geofence when registering homeor work location geofences");
                } else if (geofenceCalculator.isWithinGeofenceArea(newGeofenceData, registeredGeofenceData)) {
                    isNotWithinAnyFences = false;
                    tracer.trace("Geofence (" + newGeofenceData.getId() + ") IS within Geofence (" + registeredGeofenceData.getId() + ")");
                } else {
                    tracer.trace("Geofence (" + newGeofenceData.getId() + ") is NOT within Geofence (" + registeredGeofenceData.getId() + ")");
                }
            }
        } else {
            tracer.trace("No geofences registered");
        }
        return isNotWithinAnyFences;
    }

    /**
     * Falls back to a default GeofencesConfig when there is no SdkManager or it has no config, so
     * callers never get null.
     */
    private GeofencesConfig getGeofencesConfig() {
        if (null != sdkManager) {
            GeofencesConfig geofencesConfig = sdkManager.getGeofencesConfig();
            if (null != geofencesConfig) {
                return geofencesConfig;
            }
        }
        return new GeofencesConfig();
    }

    /**
     * If the number of required locations to generate geofences equals
     * or is greater than 1, then generate current location geofence
     *
     * @return true if current location geofence should be generated.
     */
    private boolean isCurrentLocationEnabled() {
        // The generate number works as a level: 1 or more enables current location, 2 or more adds
        // home, and exactly 3 adds work.
        return getGeofencesConfig().getGeofencesSettings().getGenerateNumber() >= 1;
    }

    /**
     * If the number of required locations to generate geofences equals
     * or is greater than 2, then generate home location geofence.
     *
     * @return true if home location geofence should be generated.
     */
    private boolean isHomeLocationEnabled() {
        return getGeofencesConfig().getGeofencesSettings().getGenerateNumber() >= 2;
    }

    /**
     * If the number of required locations to generate geofences equals
     * three, then generate work location geofence.
     *
     * @return true if work location geofence should be generated.
     */
    private boolean isWorkLocationEnabled() {
        // Exact match, so a value above 3 enables current location and home but not work.
        return getGeofencesConfig().getGeofencesSettings().getGenerateNumber() == 3;
    }

    /**
     * This method can be called whenever a new config is downloaded
     */
    public void notifyConfigurationUpdated() {
        // Only removes fences the new level no longer allows; nothing is added here. At 3 or
        // above, or with negative numbers, nothing is done.
        int generateNumber = getGeofencesConfig().getGeofencesSettings().getGenerateNumber();
        if (generateNumber == 0) {
            removeAllGeofences();
        } else if (generateNumber == 1) {
            removeHomeWorkGeofences();
        } else if (generateNumber == 2) {
            removeWorkGeofences();
        }
    }

    @VisibleForTesting
    protected void removeAllGeofences() {
        // Removal happens one ID per request. Each stored record is dropped only when its own
        // remove succeeds.
        List<GeofenceData> geofenceDataList = getRegisteredGeofenceList();
        for (GeofenceData geofenceData : geofenceDataList) {
            final List<String> idList = new ArrayList<>();
            idList.add(geofenceData.getId());
            geofenceHelper.removeGeofence(idList,
                    getOnSuccessListener("remove", geofenceData),
                    getOnFailureListener("remove", geofenceData),
                    ConfigDownloaderController.class.getSimpleName());
        }
    }

    @VisibleForTesting
    protected void removeHomeWorkGeofences() {
        List<GeofenceData> geofenceDataList = getRegisteredGeofenceList();
        for (GeofenceData geofenceData : geofenceDataList) {
            // The current location fence is kept, because level 1 still allows it.
            if ("Work".equals(geofenceData.getId()) || "Home".equals(geofenceData.getId())) {
                final List<String> idList = new ArrayList<>();
                idList.add(geofenceData.getId());
                geofenceHelper.removeGeofence(idList,
                        getOnSuccessListener("remove", geofenceData),
                        getOnFailureListener("remove", geofenceData),
                        ConfigDownloaderController.class.getSimpleName());
            }
        }
    }

    @VisibleForTesting
    protected void removeWorkGeofences() {
        List<GeofenceData> geofenceDataList = getRegisteredGeofenceList();
        for (GeofenceData geofenceData : geofenceDataList) {
            if ("Work".equals(geofenceData.getId())) {
                final List<String> idList = new ArrayList<>();
                idList.add(geofenceData.getId());
                geofenceHelper.removeGeofence(idList,
                        getOnSuccessListener("remove", geofenceData),
                        getOnFailureListener("remove", geofenceData),
                        ConfigDownloaderController.class.getSimpleName());
            }
        }
    }

    /**
     * Handles restart cases where a device is rebooted, and needs to restart home/work geofences.
     */
    public void restoreHomeWorkGeofencesAfterRestart() {
        List<GeofenceData> geofenceDataList = getRegisteredGeofenceList();
        for (GeofenceData geofenceData : geofenceDataList) {
            // The current location entry, or a place whose level is now disabled, is neither
            // re-added nor removed here, so its stored record stays.
            if (("Work".equals(geofenceData.getId()) && isWorkLocationEnabled()) ||
                    ("Home".equals(geofenceData.getId()) && isHomeLocationEnabled())) {
                final List<String> idList = new ArrayList<>();
                idList.add(geofenceData.getId());
                // Re-registers from the stored coordinates and radius. The remove listener deletes
                // the record and the add listener saves it again, so the record depends on the
                // order the callbacks finish.
                geofenceHelper.removeGeofence(idList,
                        getOnSuccessListener("remove", geofenceData),
                        getOnFailureListener("remove", geofenceData),
                        RestartReceiver.class.getSimpleName());
                // re-register the geofence
                geofenceHelper.addGeofence(geofenceData,
                        getGeofencePendingIntent(quinoaContext.getContext()),
                        getOnSuccessListener("add", geofenceData),
                        getOnFailureListener("add", geofenceData),
                        RestartReceiver.class.getSimpleName());
            } else {
                // Also traced for a stored home/work fence whose level is now disabled, not only
                // for the current location fence.
                tracer.trace("Not adding current location geofence as likely stale, and will be regenerated by the VD");
            }
        }
    }

    /**
     * Persist GeofenceData object to preferences
     * @param geofenceData {@link GeofenceData}
     */
    protected void saveAddedGeofence(GeofenceData geofenceData) {
        SharedPreferences.Editor editor = preferences.edit();
        final String id = geofenceData.getId();
        // Coordinates are stored as strings, made by double-to-string concatenation, and read back
        // with Double.parseDouble in getRegisteredGeofenceList.
        editor.putString(getGeofenceDataKey(id, LATITUDE), geofenceData.getCoordinates().latitude + "");
        editor.putString(getGeofenceDataKey(id, LONGITUDE), geofenceData.getCoordinates().longitude + "");
        editor.putInt(getGeofenceDataKey(id, RADIUS), geofenceData.getRadius());
        // Copies the stored set before adding to it; an existing ID is not added twice.
        Set<String> idList = new HashSet<>(preferences.getStringSet(ID_LIST, new HashSet<>()));
        idList = Collections.synchronizedSet(idList);
        idList.add(geofenceData.getId());

        editor.putStringSet(ID_LIST, idList);
        editor.apply();
    }

    /**
     * Generates geofence for a personalised place, given the conditions around
     * replacement and not forming overlapped geofence areas are met.
     * @param personalizedPlace
     * @return true if geofence needs to be generated
     */

      private boolean generatePersonalizedPlaceGeofence(PersonalizedPlace personalizedPlace) {
        boolean addPlaceGF = false;
        final GeofenceData geofenceData = getGeofenceDataFromPersonalizedPlace(personalizedPlace);
        // Passing true means only the other home/work fences can block this place; the current
        // location fence cannot.
        if (isNotWithinRegisteredGeofenceAreas(geofenceData, true)) {
            addPlaceGF = true;
            final List<String> idList = new ArrayList<>();
            idList.add(geofenceData.getId());
            // Removes any earlier fence with this place's ID first, so a moved home or work place
            // replaces its old fence instead of adding a second one under the same ID.
            geofenceHelper.removeGeofence(idList,
                getOnSuccessListener("remove", geofenceData),
                getOnFailureListener("remove", geofenceData),
                PersonalizedPlacesManager.class.getSimpleName());
            // replace the current existing geofence
            geofenceHelper.addGeofence(geofenceData,
                getGeofencePendingIntent(quinoaContext.getContext()),
                getOnSuccessListener("add", geofenceData),
                getOnFailureListener("add", geofenceData),
                PersonalizedPlacesManager.class.getSimpleName());
        } else {
            tracer.trace("Not adding geofence as already present within existing fence");
        }
        return addPlaceGF;
      }
}
