package com.talvato.android.quinoa.lib.visit;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.DetectedActivity;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.configuration.FeatureConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static org.junit.Assert.assertEquals;

/** the activity transitions asked of Play services are those the feature config names. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVisitTriggerManagerTest {

    @Test
    public void transitionsFollowTheActivityTransitionFeature() {
        QuinoaContext quinoaContext = new QuinoaContext(app());
        SdkManager sdkManager = new SdkManager(quinoaContext);
        sdkManager.setAppFeatureSettings(new FeatureConfig("activity_transition", null,
                "{\"walking\":[\"ENTER\"],\"bicycling\":[],\"in_vehicle\":[\"EXIT\"]}"));

        List<ActivityTransition> transitions = new ActivityVisitTriggerManager(quinoaContext)
                .buildTransitions(sdkManager.getActivityTransitionConfig().getSettings());

        assertEquals(2, transitions.size());
        assertEquals(DetectedActivity.WALKING, transitions.get(0).getActivityType());
        assertEquals(ActivityTransition.ACTIVITY_TRANSITION_ENTER, transitions.get(0).getTransitionType());
        assertEquals(DetectedActivity.IN_VEHICLE, transitions.get(1).getActivityType());
        assertEquals(ActivityTransition.ACTIVITY_TRANSITION_EXIT, transitions.get(1).getTransitionType());
    }
}
