package com.talvato.android.quinoa.lib.geofences;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.configuration.FeatureConfig;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** geofences for the current location, home and work, and their restore after a restart. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceManagerTest {

    private RecordingGeofenceHelper helper;
    private SdkManager sdkManager;

    @Before
    public void setUp() {
        helper = new RecordingGeofenceHelper();
        sdkManager = new SdkManager(new QuinoaContext(app()));
        sdkManager.setAppFeatureSettings(new FeatureConfig("geofences", "{\"generate_number\":3}", null));
    }

    private GeofenceManager manager() {
        return new GeofenceManager(sdkManager, new QuinoaContext(app()), helper, new GeofenceCalculator());
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void fencesCurrentLocationHomeAndWorkAndRestoresHomeAndWork() {
        GeofenceManager manager = manager();
        assertTrue(manager.generateCurrentLocationGeofence(at(40.0, -74.0)));
        assertFalse(manager.generateCurrentLocationGeofence(at(40.0005, -74.0)));
        assertTrue(manager.generateHomeWorkLocationGeofence(new PersonalizedPlace("Home", 40.1, -74.0, 150)));
        assertTrue(manager.generateHomeWorkLocationGeofence(new PersonalizedPlace("Work", 40.2, -74.0, 150)));
        assertEquals(3, helper.added.size());

        helper.added.clear();
        manager().restoreHomeWorkGeofencesAfterRestart();
        assertEquals(2, helper.added.size());
        assertTrue(helper.added.stream().allMatch(g -> g.getId().equals("Home") || g.getId().equals("Work")));
    }

    @Test
    public void lowerGenerateNumberRemovesTheFencesNoLongerAllowed() {
        GeofenceManager manager = manager();
        manager.generateHomeWorkLocationGeofence(new PersonalizedPlace("Home", 40.1, -74.0, 150));
        manager.generateHomeWorkLocationGeofence(new PersonalizedPlace("Work", 40.2, -74.0, 150));

        sdkManager.setAppFeatureSettings(new FeatureConfig("geofences", "{\"generate_number\":2}", null));
        helper.removed.clear();
        manager().notifyConfigurationUpdated();

        assertEquals(1, helper.removed.size());
        assertEquals("Work", helper.removed.get(0));
    }

    @Test
    public void distanceAndContainment() {
        GeofenceCalculator calculator = new GeofenceCalculator();
        assertEquals(111_195, calculator.distanceInMeters(new LatLng(0, 0), new LatLng(0, 1)), 5);

        GeofenceData fence = new GeofenceData("Home", new LatLng(40.0, -74.0), 100);
        assertTrue(calculator.isWithinGeofenceArea(new GeofenceData("a", new LatLng(40.0008, -74.0), 100), fence));
        assertFalse(calculator.isWithinGeofenceArea(new GeofenceData("b", new LatLng(40.001, -74.0), 100), fence));
    }
}
