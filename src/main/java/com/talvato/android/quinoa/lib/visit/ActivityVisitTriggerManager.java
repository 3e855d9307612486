package com.talvato.android.quinoa.lib.visit;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.ActivityTransitionSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Play services for the activity transitions the "activity_transition" feature names; each
 * transition starts the travel-and-arrival location gathering.
 */
public class ActivityVisitTriggerManager {
    private static final Tracer TRACER = new Tracer(ActivityVisitTriggerManager.class.getSimpleName());
    static final int[] ACTIVITY_TYPES = {DetectedActivity.WALKING, DetectedActivity.ON_BICYCLE, DetectedActivity.IN_VEHICLE};
    static final int[] TRANSITION_TYPES = {ActivityTransition.ACTIVITY_TRANSITION_ENTER, ActivityTransition.ACTIVITY_TRANSITION_EXIT};

    private final QuinoaContext quinoaContext;

    public ActivityVisitTriggerManager(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    List<ActivityTransition> buildTransitions(ActivityTransitionSettings settings) {
        List<ActivityTransition> transitions = new ArrayList<>();
        for (int activityType : ACTIVITY_TYPES) {
            for (int transitionType : TRANSITION_TYPES) {
                if (settings.hasActivityTransition(activityType, transitionType)) {
                    transitions.add(new ActivityTransition.Builder()
                            .setActivityType(activityType)
                            .setActivityTransition(transitionType)
                            .build());
                }
            }
        }
        return transitions;
    }

    PendingIntent getPendingIntent() {
        Intent intent = quinoaContext.createIntent(TravelAndArrivalForegroundService.class)
                .putExtra(TravelAndArrivalForegroundService.EXTRA_DETECT_TYPE, DetectType.ACTIVITY.name())
                .putExtra(TravelAndArrivalForegroundService.EXTRA_VISIT_TYPE, VisitType.ARRIVAL.name());
        return PendingIntent.getService(quinoaContext.getContext(), 3, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @SuppressLint("MissingPermission")
    public void registerForActivityRecognitionTransitionUpdates() {
        List<ActivityTransition> transitions = buildTransitions(
                new SdkManager(quinoaContext).getActivityTransitionConfig().getSettings());
        if (transitions.isEmpty()) {
            TRACER.trace("No activity transitions configured");
            return;
        }
        quinoaContext.getActivityRecognitionClient()
                .requestActivityTransitionUpdates(new ActivityTransitionRequest(transitions), getPendingIntent());
    }
}
