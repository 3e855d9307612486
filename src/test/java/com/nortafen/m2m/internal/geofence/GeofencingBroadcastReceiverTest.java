package com.nortafen.m2m.internal.geofence;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;
import com.nortafen.m2m.M2MTestSupport;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.GeofenceConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.m2m.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GeofencingBroadcastReceiverTest {
    private GatewayServer gateway;
    private Context context;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start();
        context = M2MTestSupport.initialized(gateway);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** The broadcast that Play services sends for a geofence transition. */
    static Intent transition(int transition, String requestId, double lat, double lon) {
        Geofence fence = new Geofence.Builder().setRequestId(requestId).setCircularRegion(lat, lon, 100)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).setLoiteringDelay(1000).build();
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        parcel.recycle();
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return new Intent().putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);
    }

    // entering a store's fence notifies the gateway and wakes the beacon scan; leaving it reports the exit
    @Test
    public void enteringAndLeavingAStoreAreReported() throws Exception {
        new GeofencingBroadcastReceiver().onReceive(context, transition(Geofence.GEOFENCE_TRANSITION_ENTER, "1001", 40.7, -74.0));
        JSONObject entry = M2MTestSupport.awaitRequest(gateway, "/location/notify");
        assertNotNull(entry);
        assertEquals("1001", entry.getString("location_id"));
        assertEquals(State.BEACON_SLEEP_STATE.INSIDE_GEOFENCE_RESET_BEACON_SLEEP, State.getInstance().getBeaconSleepState());

        new GeofencingBroadcastReceiver().onReceive(context, transition(Geofence.GEOFENCE_TRANSITION_EXIT, "1001", 40.7, -74.0));
        JSONObject exit = M2MTestSupport.awaitRequest(gateway, "/location/notify-exit");
        assertNotNull(exit);
        assertEquals("1001", exit.getString("location_id"));
        assertEquals(State.BEACON_SLEEP_STATE.BEACON_SLEEP_DECAY, State.getInstance().getBeaconSleepState());
    }

    // with a dwell time, only staying in the fence is reported, not the entry
    @Test
    public void withADwellTimeOnlyTheStayIsReported() throws Exception {
        GeofenceConfig config = GeofenceConfig.create(context);
        config.dwellTime = 300;
        config.save();
        new GeofencingBroadcastReceiver().onReceive(context, transition(Geofence.GEOFENCE_TRANSITION_ENTER, "1001", 40.7, -74.0));
        new GeofencingBroadcastReceiver().onReceive(context, transition(Geofence.GEOFENCE_TRANSITION_DWELL, "1002", 40.7, -74.0));
        JSONObject dwell = M2MTestSupport.awaitRequest(gateway, "/location/notify");
        assertNotNull(dwell);
        assertEquals("1002", dwell.getString("location_id"));
        Thread.sleep(300);
        assertEquals(1, gateway.requests("/location/notify").size());
    }

    // leaving the batch boundary fetches the stores around the new position
    @Test
    public void leavingTheBatchBoundaryFetchesTheStoresAround() throws Exception {
        gateway.addStore(2001, "Corner Bakery", 40.7010, -74.0010, 300);
        gateway.addStore(2002, "Far Away Market", 48.85, 2.35, 300);
        new GeofencingBroadcastReceiver().onReceive(context,
                transition(Geofence.GEOFENCE_TRANSITION_EXIT, "m2m-locations-batch-boundary", 40.7, -74.0));
        JSONObject fetch = M2MTestSupport.awaitRequest(gateway, "/location/loc");
        assertNotNull(fetch);
        LocationManagerState state = LocationManager.getInstance(context).locationManagerState;
        assertTrue(M2MTestSupport.await(() -> state.getLastNetworkRequestedBatch().size() == 1));
        assertEquals(2001, state.getLastNetworkRequestedBatch().get(0).getLocationId());
        List<String> fences = new ArrayList<>();
        for (Geofence fence : LocationManager.getInstance(context).getRegisteredGeofences()) fences.add(fence.getRequestId());
        assertTrue(fences.contains("2001") && fences.contains("m2m-locations-batch-boundary"));
    }
}
