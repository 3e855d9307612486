/*
 * Receives geofence transition broadcasts and turns each one into beacon sleep-state changes,
 * server notifications and analytics events, and also passes it to the registered location
 * callbacks. onReceive first makes sure the monitor is initialized and this receiver is injected,
 * reads the GeofencingEvent, and picks a current location. The special batch-boundary fence is
 * handled on its own: a boundary-only event just forwards the location and returns. For store
 * fences it removes the boundary, finds the closest store among them and routes ENTER, DWELL and
 * EXIT to handlers, which share the LocationManager's collection of entered geofences and the
 * State singleton. Last, it writes a device log entry and a readable description of the
 * transition.
 */
package com.nortafen.m2m.internal.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.R;
import com.nortafen.m2m.internal.BeaconServiceControl;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestBase;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestLocationNotifyNetTask;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.LocationNotifyExitNetTask;
import com.nortafen.m2m.internal.network.LocationNotifyNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.m2m.internal.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Geofence transition receiver (BroadcastReceiver).
 */
public class GeofencingBroadcastReceiver extends BroadcastReceiver {

    protected static final String TAG = "inmarket." + GeofencingBroadcastReceiver.class.getSimpleName();

    /**
     * Filled through GeofencingBroadcastReceiver_MembersInjector; onReceive takes a null value
     * here to mean that injection has not happened yet.
     */
    @Inject
    AnalyticsManager analyticsManager;
    /**
     * Kept as a Provider rather than an instance, so each entry asks for the A/B test object at
     * the moment it reports to the server.
     */
    @Inject
    Provider<AbTestLocationNotifyNetTask> abTestProvider;

    /**
     * Converts a list of geofences into a string showing the geofence ID associated with each
     * geofence.
     *
     * @param transitionList List of Geofence objects to be represented as a string.
     * @return A human-readable String containing list of geofence IDs.
     */
    private String geofenceListToString(List<Geofence> transitionList) {
        // For request IDs 101 and 102 this yields " Loc:101 Loc:102", with each entry carrying its
        // own leading space; onReceive puts the result into the device log entry.
        StringBuilder msgBuilder = new StringBuilder();
        for (Geofence currGeofence : transitionList) {
            //noinspection StringConcatenationMissingWhitespace
            msgBuilder.append(" Loc:").append(currGeofence.getRequestId());
        }
        String msgStr = msgBuilder.toString();
        Log.infoLogger.debug(TAG, "getDeviceLogGeofenceListString() - geofence list: - " + msgStr);
        return msgStr;
    }

    /**
     * Finds the first geofence that is not the batch boundary.
     *
     * @param triggeringGeofences list of acceptable geofences to check
     * @return the first non-boundary geofence in the list, or null if there is none
     */
    private Geofence findFirstNonBoundaryGeofence(List<Geofence> triggeringGeofences) {
        for (Geofence currGeofence : triggeringGeofences) {
            // The batch-boundary fence is matched by request ID, ignoring case, which is the same
            // test used by filterBoundaryGeofences and onReceive; an empty list or a list holding
            // only the boundary gives null.
            if (!currGeofence.getRequestId().equalsIgnoreCase("m2m-locations-batch-boundary")) {
                return currGeofence;
            }
        }
        return null;
    }

    /**
     * Builds a human-readable description of a transition and the IDs of its geofences.
     *
     * @param context            app context
     * @param geofenceTransition transition type
     * @param transitionList     list of acceptable geofences that were triggered
     */
    private String buildEventDescription(Context context, int geofenceTransition, List<Geofence> transitionList) {

        // Read only for dwellTime, so that dwell descriptions show the configured dwell period.
        GeofenceConfig geofenceConfig = GeofenceConfig.create(context);

        String transitionName = getTransitionString(context, geofenceTransition);
        // Dwell is recognized by comparing localized strings rather than the transition code. With
        // a dwellTime of 60 and fences 101 and 102, the result is the dwell label followed by "
        // for 60 seconds: 101, 102".
        if (transitionName.equalsIgnoreCase(context.getString(R.string.geofence_transition_dwell))) {
            transitionName += " for " + geofenceConfig.dwellTime + " seconds";
        }
        ArrayList<String> stores = new ArrayList<>();
        for (Geofence geofence : transitionList) {
            stores.add(geofence.getRequestId());
        }

        //noinspection StringConcatenationMissingWhitespace
        return transitionName + ": " + TextUtils.join(", ", stores);
    }

    /**
     * Maps the Play services transition code to a localized label; any other code gets the unknown
     * label, which onReceive never reaches because it only describes ENTER, EXIT and DWELL.
     */
    private String getTransitionString(Context context, int geofenceTransition) {
        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return context.getString(R.string.geofence_transition_entered);
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return context.getString(R.string.geofence_transition_exited);
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                return context.getString(R.string.geofence_transition_dwell);
            default:
                // shouldn't be hit as this is presently already handled
                return context.getString(R.string.geofence_transition_unknown);
        }
    }

    /**
     * Handles dwell in a specific geofence.
     *
     * @param geofenceConfigPersisted user-defined configuration
     * @param transitionList          list of acceptable geofences that were triggered
     * @param closestGeofence         the nearest store to the user's current location
     * @param currentLocation         current triggering location update
     */
    private void handleGeofenceDwell(GeofenceConfig geofenceConfigPersisted, List<Geofence> transitionList,
                                      Geofence closestGeofence, UserLocation currentLocation) {

        Log.infoLogger.verbose(TAG, "entered");
        // Dwell is reported to the server only when a positive dwell time is configured. With
        // dwellTime zero the arrival was already reported by handleGeofenceEntry, and a negative
        // value is reported by neither handler.
        if (geofenceConfigPersisted.dwellTime > 0) {
            String customDwellLocationId = null;
            // The fence of the closest store comes first, then the first fence in the list; if the
            // list is empty, the task is still sent with a null location ID.
            if (closestGeofence != null) {
                customDwellLocationId = closestGeofence.getRequestId();
            } else if (transitionList.size() > 0) {
                // The list that onReceive passes in is already free of the boundary fence, so this
                // returns its first element.
                customDwellLocationId = findFirstNonBoundaryGeofence(transitionList).getRequestId();
            } else {
                Log.infoLogger.debug(TAG, "handleGeofenceDwell() - LocationId is null");
            }
            LocationNotifyNetTask locationNotifyNetTask = new LocationNotifyNetTask();
            locationNotifyNetTask.userLocation = currentLocation;
            locationNotifyNetTask.locationId = customDwellLocationId;
            locationNotifyNetTask.geofenceLatLong = true;
            ExecutorUtil.executeNetworkTask(locationNotifyNetTask);
        } else {
            Log.infoLogger.debug(TAG, "handleGeofenceDwell() - not handling here, as min dwell time is not set");
        }
    }

    /**
     * Handles entry to a specific geofence.
     *
     * @param context                 app context
     * @param geofenceConfigPersisted user-defined configuration
     * @param BeaconSleepState         object that indicates sleep/resolution state for beacons
     * @param transitionList          list of acceptable geofences that were triggered
     * @param closestGeofence         the nearest store to the user's current location
     * @param currentLocation         current triggering location update
     * @param closestStoreLocation    the nearest store location to the user's current location
     */
    private void handleGeofenceEntry(final Context context, GeofenceConfig geofenceConfigPersisted, State BeaconSleepState,
                                      List<Geofence> transitionList, Geofence closestGeofence,
                                      UserLocation currentLocation, final StoreLocation closestStoreLocation) {
        Log.infoLogger.verbose(TAG, "handleGeofenceEntry() - entered");
        // Adds the triggered fences to the manager's shared collection; handleGeofenceExit later
        // shrinks that collection to decide whether any fence is still entered.
        LocationManager locationManager = LocationManager.getInstance(context);
        locationManager.getGeofences().addAll(transitionList);
        // The previous state must be read before any setter below runs, because it decides whether
        // the beacon service is restarted.
        State.BEACON_SLEEP_STATE prevState = BeaconSleepState.getBeaconSleepState();
        // A forced regular sleep overrides geofence presence: the state becomes regular sleep and
        // the beacon service is not started.
        if (State.getInstance().isForcedRegularSleep(context)) {
            BeaconSleepState.setBeaconSleepState(State.BEACON_SLEEP_STATE.REGULAR_BEACON_SLEEP);
        } else {
            // Decay is the state handleGeofenceExit sets once no fence is left, so on re-entry the
            // beacon service is started again before the state switches to the inside-geofence
            // reset.
            if (prevState == State.BEACON_SLEEP_STATE.BEACON_SLEEP_DECAY) {
                BeaconServiceControl.startBeaconService(context);
            }
            BeaconSleepState.setBeaconSleepState(State.BEACON_SLEEP_STATE.INSIDE_GEOFENCE_RESET_BEACON_SLEEP);
        }
        // Entry is reported here only when no min dwell time is set.
        if (geofenceConfigPersisted.dwellTime == 0) {
            // The location ID is chosen as in the dwell handler: the closest store's fence, else
            // the first listed fence, else null.
            String nonDwellSLocationId = null;
            if (closestGeofence != null) {
                nonDwellSLocationId = closestGeofence.getRequestId();
            } else if (transitionList.size() > 0) {
                nonDwellSLocationId = findFirstNonBoundaryGeofence(transitionList).getRequestId();
            } else {
                Log.infoLogger.debug(TAG, "handleGeofenceEntry() - LocationId is null");
            }
            final LocationNotifyNetTask locationNotifyNetTask = new LocationNotifyNetTask();
            locationNotifyNetTask.userLocation = currentLocation;
            locationNotifyNetTask.locationId = nonDwellSLocationId;
            locationNotifyNetTask.geofenceLatLong = true;
            // A successful notify is counted through analytics; the error listener is attached
            // only for variant B below, so other variants send once and do not retry.
            locationNotifyNetTask.setSuccessListener(this::onNotifySuccess);

            AbTestLocationNotifyNetTask abTest = abTestProvider.get();
            if (abTest.isEnabled() && (abTest.getVariant() == AbTestBase.TestVariant.VARIANT_B)) { // variant B retries failed notifications
                locationNotifyNetTask.setErrorListener(error -> onNotifyError(locationNotifyNetTask, error));
                // The shared retry counter is reset before the send, so onNotifyError counts down
                // from a fresh budget for this entry.
                State.getInstance().resetLocationNotifyRetries();
            }
            // Counted before the task runs, so this event marks each entry notify that is
            // attempted, including ones that later fail.
            analyticsManager.trackEvent("on_location_notify_net_task");
            ExecutorUtil.executeNetworkTask(locationNotifyNetTask);
        } else {
            Log.infoLogger.debug(TAG, "handleGeofenceEntry() - not handling here, as min dwell time is set");
        }
    }

    /**
     * Handles exit from a specific geofence.
     *
     * @param context         app context
     * @param BeaconSleepState         object that indicates sleep/resolution state for beacons
     * @param transitionList  list of acceptable geofences that were triggered
     * @param closestGeofence the nearest store to the user's current location
     * @param currentLocation current triggering location update
     */
    private void handleGeofenceExit(Context context, State BeaconSleepState,
                                     List<Geofence> transitionList, Geofence closestGeofence,
                                     UserLocation currentLocation) {
        Log.infoLogger.verbose(TAG, "handleGeofenceExit() - entered");
        LocationManager locationManager = LocationManager.getInstance(context);
        locationManager.getGeofences().removeAll(transitionList);
        // Sleep state on exit: a forced regular sleep wins; otherwise any remaining fence keeps
        // the inside-geofence reset, and an empty collection moves to decay. Because removeAll ran
        // first, the size check sees only fences not exited by this event.
        boolean forceSleep = State.getInstance().isForcedRegularSleep(context);
        if (forceSleep) {
            BeaconSleepState.setBeaconSleepState(State.BEACON_SLEEP_STATE.REGULAR_BEACON_SLEEP);
        } else if (locationManager.getGeofences().size() > 0) {
            BeaconSleepState.setBeaconSleepState(State.BEACON_SLEEP_STATE.INSIDE_GEOFENCE_RESET_BEACON_SLEEP);
        } else {
            // outside all possible geofences now
            BeaconSleepState.setBeaconSleepState(State.BEACON_SLEEP_STATE.BEACON_SLEEP_DECAY);
        }
        // Exit is reported through the exit task type with no dwell-time check and no success or
        // error listener, so it is neither counted nor retried.
        LocationNotifyNetTask locationNotifyNetTask = new LocationNotifyExitNetTask();
        locationNotifyNetTask.userLocation = currentLocation;
        String nonDwellELocationId = null;
        if (closestGeofence != null) {
            nonDwellELocationId = closestGeofence.getRequestId();
        } else if (transitionList.size() > 0) {
            nonDwellELocationId = findFirstNonBoundaryGeofence(transitionList).getRequestId();
        } else {
            Log.infoLogger.debug(TAG, "handleGeofenceExit() - LocationId is null");
        }
        locationNotifyNetTask.locationId = nonDwellELocationId;
        locationNotifyNetTask.geofenceLatLong = true;
        ExecutorUtil.executeNetworkTask(locationNotifyNetTask);
    }

    /**
     * Success listener for entry notifies; counts delivered notifications.
     */
    private void onNotifySuccess() {
        analyticsManager.trackEvent("on_location_notify_net_task_success");
    }

    /**
     * Error listener, attached only in variant B. The same task object is rescheduled, keeping its
     * listeners, until the counter reaches zero. If the reset left 3, the first two errors
     * reschedule with a delay of 30 and the third records the final error event. The counter lives
     * in the State singleton, so overlapping entry notifies draw on one budget.
     */
    private void onNotifyError(LocationNotifyNetTask netTask, M2MError error) {
        State m2mState = State.getInstance();
        m2mState.decrementLocationNotifyRetries();
        if (m2mState.getLocationNotifyRetries() > 0) { // retry
            ExecutorUtil.scheduleNetworkTask(netTask, 30);
        } else {
            analyticsManager.trackEvent("on_location_notify_net_task_error");
        }
    }

    /**
     * Returns a new list without the batch-boundary fence and leaves the event's own list as it
     * is.
     */
    private List<Geofence> filterBoundaryGeofences(List<Geofence> triggeringGeofences) {
        List<Geofence> transitionList = new ArrayList<>();
        for (Geofence geofence : triggeringGeofences) {
            if (!geofence.getRequestId().equalsIgnoreCase("m2m-locations-batch-boundary")) {
                transitionList.add(geofence);
            }
        }
        return transitionList;
    }

    /**
     * Receive geofencing events for the app.
     *
     * @param context app context
     * @param intent  GeofenceEvent broadcasted from Google Play
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // When the monitor is not initialized, reinitializeOrAbort decides whether this broadcast
        // may go on; a true result drops it before any injection or logging.
        if (!M2MBeaconMonitor.isInitialized()) {
            if (M2MServiceUtil.reinitializeOrAbort(context, this.getClass(), "onReceive")) {
                return;
            }
        }
        // Injects this receiver through the app component on first use; analyticsManager must be
        // set before the trackEvent call below.
        if (analyticsManager == null) {
            ComponentManager.instance.getOrCreateAppComponent(context).injectGeofencingBroadcastReceiver(this);
        }
        analyticsManager.trackEvent("geo_fencing_on_receive");
        //noinspection StringConcatenationMissingWhitespace
        Log.infoLogger.verbose(TAG, "onReceive() - " + "entered");
        GeofenceConfig geofenceConfigPersisted = GeofenceConfig.create(context);
        //noinspection StringConcatenationMissingWhitespace
        String intentStr = " - " + intent.toString();
        // Initialize state with the application context
        Context appContext = context.getApplicationContext();
        // State is initialized with the application context before the handlers below use the
        // State singleton.
        State.getInstance().init(appContext);

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An event with an error is logged with its decoded message, and nothing else is done with
        // it.
        if (geofencingEvent.hasError()) {
            String errorMessage = LocationUtil.getErrorMessage(appContext, geofencingEvent.getErrorCode());
            Log.infoLogger.error(TAG, "onReceive() - geofencing event " + geofencingEvent + " has an error: " + errorMessage);
            return;
        }

        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        UserLocation currentLocation;
        // When the linked Play services version constant reaches the threshold, the location that
        // triggered the fence is used; otherwise the last user location saved in
        // LocationManagerState is used, which is null until one has been set.
        if (GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE >= 5000000) {
            Log.infoLogger.verbose(TAG, "onReceive() - " + "going with geofence triggering location");
            currentLocation = new UserLocation(geofencingEvent.getTriggeringLocation());
        } else {
            Log.infoLogger.verbose(TAG, "onReceive() - " + "going with persistentState last user location");
            currentLocation = LocationManager.getInstance(context).locationManagerState.getLastUserLocation();

        }

        // Boundary pass: each boundary fence found hands the current location to the
        // location-updated handler. If the boundary was the only fence, the event is logged as
        // BOUNDARY, dispatched with the last known store location, and handling ends here.
        List<Geofence> transitionList = geofencingEvent.getTriggeringGeofences();
        for (Geofence geofence : transitionList) {
            if (geofence.getRequestId().equalsIgnoreCase("m2m-locations-batch-boundary")) {
                Log.infoLogger.verbose(TAG, "onReceive() - " + "boundary geofence triggered");
                // boundary crossed: pass on the current location
                LocationManager.getInstance(context).locationUpdatedHandler.onLocationChange(currentLocation);
                // A one-element list that holds the boundary means no store fence fired; with more
                // fences the loop goes on, and the store fences are handled below.
                if (transitionList.size() == 1) {
                    String eventName = transitionToEventName(geofenceTransition);
                    M2MServiceUtil.logDeviceEntry(appContext, eventName, "BOUNDARY" + intentStr);
                    LocationManagerCallbacks.dispatchGeofenceEvent(currentLocation, LocationManager.getInstance(context).getLastStoreLocation(), geofencingEvent);
                    Log.infoLogger.verbose(TAG, "onReceive() - " + "only the bounding region was triggered");
                    return;
                }
            }
        }
        // From here on, transitionList holds only store fences, whose request IDs the
        // closest-store match parses as longs.
        transitionList = filterBoundaryGeofences(transitionList);
        Log.infoLogger.verbose(TAG, "onReceive() - excluding possible boundary, " + transitionList.size() + " fences were triggered");

        if (currentLocation != null) {
            // With a zero boundary radius, the location is forwarded here for each store-fence
            // event; with a nonzero radius, this method forwards it only from the boundary pass
            // above.
            if (geofenceConfigPersisted.boundaryRegionRadius == 0) {
                LocationManager.getInstance(context).locationUpdatedHandler.onLocationChange(currentLocation);
            }
        }

        StoreLocation closestStoreLocation;
        Geofence closestGeofence;
        // The closest store is looked up from the current location alone, without the triggered
        // fences, so it may match none of them and leave closestGeofence null.
        closestStoreLocation = LocationManager.getInstance(context).getClosestTo(appContext, currentLocation);
        Log.infoLogger.verbose(TAG, "onReceive() - closest is " + closestStoreLocation);

        // Callbacks hear about the event before any handler changes sleep state or sends a
        // notification.
        LocationManagerCallbacks.dispatchGeofenceEvent(currentLocation, closestStoreLocation, geofencingEvent);
        closestGeofence = null;
        if (closestStoreLocation != null) {
            for (Geofence geofence : transitionList) {
                // Request IDs are parsed with Long.valueOf, so each store fence ID must be
                // numeric; the first fence equal to the closest store's location ID wins.
                if (closestStoreLocation.getLocationId() == Long.valueOf(geofence.getRequestId())) {
                    Log.infoLogger.verbose(TAG, "onReceive() - closest geofence is " + geofence);
                    closestGeofence = geofence;
                    break;
                }
            }
        }
        GeofenceConfig geofenceConfig = GeofenceConfig.create(appContext);

        // The handlers receive the State singleton under this name and set the beacon sleep state
        // on it.
        State BeaconSleepState = State.getInstance();
        // Handle entry or dwell into a geofence.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            handleGeofenceEntry(appContext, geofenceConfig, BeaconSleepState, transitionList,
                    closestGeofence, currentLocation, closestStoreLocation);
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
            handleGeofenceDwell(geofenceConfig, transitionList, closestGeofence, currentLocation);
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            handleGeofenceExit(appContext, BeaconSleepState, transitionList, closestGeofence, currentLocation);
        } else {
            Log.infoLogger.error(TAG, "onReceive() - " +
                    appContext.getString(R.string.geofence_transition_invalid_type, geofenceTransition));
        }

        // The device log entry and debug description are written only for the three known
        // transitions, after the handler has run.
        if ((geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) ||
                (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) ||
                (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL)) {

            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                LocationManager.getInstance(context).getGeofences().addAll(transitionList);
            }
            String geofencesListStr = geofenceListToString(transitionList);
            // send an event notification
            String eventName = transitionToEventName(geofenceTransition);
            // The device entry uses the same event-name mapping as the boundary-only path, with
            // the fence IDs and the intent text appended.
            M2MServiceUtil.logDeviceEntry(appContext, eventName, geofencesListStr + intentStr);
            // log traffic
            String logMessage = buildEventDescription(appContext, geofenceTransition, transitionList);
            Log.infoLogger.debug(TAG, "onReceive() - " + logMessage);
        } else {
            // Log the error.
            Log.infoLogger.error(TAG, "onReceive() - " +
                    appContext.getString(R.string.geofence_transition_invalid_type, geofenceTransition));
        }
    }

    /**
     * Gives the event names written to the device log; any code other than the three transitions
     * gets the fallback name.
     */
    private String transitionToEventName(int geofenceTransition) {
        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "geo-region-entry";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "geo-region-exit";
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                return "geo-dwell";
            default:
                return "unknow-event";
        }
    }
}
