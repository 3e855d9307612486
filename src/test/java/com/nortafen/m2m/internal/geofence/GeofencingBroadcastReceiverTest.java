package com.nortafen.m2m.internal.geofence;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;
import com.nortafen.m2m.M2MTestSupport;
import com.nortafen.m2m.internal.State;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.m2m.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build();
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

    // M2M-11: entering a store's fence notifies the gateway and wakes the beacon scan; leaving it reports the exit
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
}
