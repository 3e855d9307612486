package com.nortafen.m2m.internal.geofence;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.nortafen.m2m.M2MTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.m2m.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesTest {
    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    // the service registers for fused location updates; an update fetches the stores around it
    @Test
    public void fusedLocationUpdatesAreRegisteredAndHandled() throws Exception {
        gateway.setConfig("alarms_over_location_update", 0);
        gateway.addStore(3001, "Deli", 51.5010, -0.1410, 300);
        Context context = M2MTestSupport.initialized(gateway);
        LocationManager locationManager = LocationManager.getInstance(context);
        assertTrue(M2MTestSupport.await(() -> locationManager.locationUpdateRegistrationHandler != null
                && locationManager.locationUpdateRegistrationHandler.isRegistered()));
        assertTrue(locationManager.locationUpdateRegistrationHandler instanceof FusedApiLocationUpdateRegHandler);

        Location here = new Location("fused");
        here.setLatitude(51.5007);
        here.setLongitude(-0.1416);
        here.setAccuracy(20);
        here.setTime(System.currentTimeMillis());
        Intent update = new Intent(FusedApiLocationUpdateRegHandler.class.getCanonicalName() + ".IM_LFP_ACTION")
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                        LocationResult.create(Collections.singletonList(here)));
        new FusedApiLocationUpdateRegHandler.LocationBroadcastReceiver().onReceive(context, update);

        JSONObject fetch = M2MTestSupport.awaitRequest(gateway, "/location/loc");
        assertNotNull(fetch);
        assertTrue(M2MTestSupport.await(() -> locationManager.locationManagerState.getLastNetworkRequestedBatch().size() == 1));
        assertEquals(3001, locationManager.locationManagerState.getLastNetworkRequestedBatch().get(0).getLocationId());
    }

    // by default location fixes are taken on an alarm, which books the next one when it fires
    @Test
    public void alarmLocationFixesAreRegisteredAndRebooked() throws Exception {
        Context context = M2MTestSupport.initialized(gateway);
        LocationManager locationManager = LocationManager.getInstance(context);
        assertTrue(M2MTestSupport.await(() -> locationManager.locationUpdateRegistrationHandler != null
                && locationManager.locationUpdateRegistrationHandler.isRegistered()));
        assertTrue(locationManager.locationUpdateRegistrationHandler instanceof AlarmLocationUpdateRegHandler);

        new AlarmLocationUpdateRegHandler.AlarmBroadcastReceiver().onReceive(context, new Intent());
        assertTrue(locationManager.locationUpdateRegistrationHandler.isRegistered());
    }
}
