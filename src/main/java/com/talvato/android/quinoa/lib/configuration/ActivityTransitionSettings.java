/*
 * Holds which transition types are enabled for each of three activities: walking, bicycling and in
 * vehicle. Each is a list of the strings "ENTER" and "EXIT", which Gson fills from the JSON keys.
 * hasActivityTransition maps a Play Services activity type and transition type onto the matching
 * list and tests membership.
 */
package com.talvato.android.quinoa.lib.configuration;

import androidx.annotation.NonNull;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.DetectedActivity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActivityTransitionSettings {

    /**
     * Matching uses List.contains, so it is exact and case-sensitive, and "enter" in the JSON does
     * not enable a transition.
     */
    private static final String ENTER_TYPE = "ENTER";
    private static final String EXIT_TYPE = "EXIT";

    @SerializedName("walking")
    private List<String> walkingTransitions;

    @SerializedName("bicycling")
    private List<String> bicyclingTransitions;

    @SerializedName("in_vehicle")
    private List<String> inVehicleTransitions;

    /**
     * Empty lists mean no transition is enabled. Gson uses this constructor and overwrites only
     * the fields present in the JSON, so a key absent from the JSON keeps its empty list.
     */
    public ActivityTransitionSettings() {
        walkingTransitions = new ArrayList<>();
        bicyclingTransitions = new ArrayList<>();
        inVehicleTransitions = new ArrayList<>();
    }

    public List<String> getWalkingTransitions() {
        return walkingTransitions;
    }
    public List<String> getBicyclingTransitions() {
        return bicyclingTransitions;
    }

    public List<String> getInVehicleTransitions() {
        return inVehicleTransitions;
    }

    /**
     * Example: IN_VEHICLE with ACTIVITY_TRANSITION_EXIT is true only if inVehicleTransitions
     * contains "EXIT". Any other activity type, such as STILL or RUNNING, falls through to false,
     * as does any transition type other than enter or exit.
     */
    public boolean hasActivityTransition(int activityType, int transitionType) {

        if (activityType == DetectedActivity.IN_VEHICLE) {
            return (transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER
                    && inVehicleTransitions.contains(ENTER_TYPE))
                    || (transitionType == ActivityTransition.ACTIVITY_TRANSITION_EXIT
                    && inVehicleTransitions.contains(EXIT_TYPE));
        } else if (activityType == DetectedActivity.ON_BICYCLE) {
            return (transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER
                    && bicyclingTransitions.contains(ENTER_TYPE))
                    || (transitionType == ActivityTransition.ACTIVITY_TRANSITION_EXIT
                    && bicyclingTransitions.contains(EXIT_TYPE));
        } else if (activityType == DetectedActivity.WALKING) {
            return (transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER
                    && walkingTransitions.contains(ENTER_TYPE))
                    || (transitionType == ActivityTransition.ACTIVITY_TRANSITION_EXIT
                    && walkingTransitions.contains(EXIT_TYPE));
        }

        return false;
    }

    /**
     * The given lists are stored directly, not copied, so the caller's later changes to them show
     * through in hasActivityTransition.
     */
    public ActivityTransitionSettings(@NonNull List<String> walkingTransitions,
                                      @NonNull List<String> bicyclingTransitions,
                                      @NonNull List<String> inVehicleTransitions) {
        this.walkingTransitions = walkingTransitions;
        this.bicyclingTransitions = bicyclingTransitions;
        this.inVehicleTransitions = inVehicleTransitions;
    }
}
