package com.talvato.android.quinoa.lib.visit;

import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.location.Geofence;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.events.EventItemIdGenerator;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;
import com.talvato.android.quinoa.lib.geofences.GeofenceReceiver;
import com.talvato.android.quinoa.lib.geofences.RecordingGeofenceHelper;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitDetails;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager;
import com.talvato.android.quinoa.lib.playservices.SenseGoogleApiFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Visit detection: an arrival after the dwell time within the arrival radius, fenced in; leaving
 * the fence (as Play services reports it to the GeofenceReceiver) is the departure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class VisitDetectorTest {

    private static final long MINUTE = 60_000L;

    private RecordingGeofenceHelper geofences;
    private VisitDetector detector;
    private VisitEventsManager visits;

    @Before
    public void setUp() {
        QuinoaTestSupport.startSdk();
        QuinoaContext quinoaContext = new QuinoaContext(app());
        geofences = new RecordingGeofenceHelper();
        visits = new VisitEventsManager(app());
        detector = new VisitDetector(quinoaContext, new VisitDetectorConfigurator(quinoaContext, GlobalGson.INSTANCE),
                new EventItemIdGenerator(), GeneralEventLogger.INSTANCE,
                new GeofenceManager(new SdkManager(quinoaContext), quinoaContext, geofences, new GeofenceCalculator()),
                visits, new SenseGoogleApiFactory().getLocationClientHandler());
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void arrivalNeedsTheDwellTimeWithinTheRadius() {
        assertNull(detector.onLocation(at(40.0, -74.0), 0));
        assertNull(detector.onLocation(at(40.0005, -74.0), 4 * MINUTE));
        // 220 m away: a new place, the dwell time starts again
        assertNull(detector.onLocation(at(40.002, -74.0), 5 * MINUTE));
        assertNull(detector.onLocation(at(40.002, -74.0), 9 * MINUTE));

        Visit arrival = detector.onLocation(at(40.0021, -74.0), 10 * MINUTE);

        assertNotNull(arrival);
        assertEquals(VisitType.ARRIVAL, arrival.getVisitType());
        assertEquals(5 * MINUTE, arrival.getArrivalTimeMs());
        assertEquals(1, geofences.added.size());
        assertEquals(1, visits.getRealVisitEvents().size());
    }

    @Test
    public void leavingTheFenceIsTheDeparture() throws Exception {
        detector.onLocation(at(40.0, -74.0), 0);
        Visit arrival = detector.onLocation(at(40.0, -74.0), 5 * MINUTE);

        Geofence fence = new Geofence.Builder().setRequestId("QuinoaCurrentLocation")
                .setCircularRegion(40.0, -74.0, 100).setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT).build();
        Parcel parcel = Parcel.obtain();
        ((android.os.Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        app().sendBroadcast(new Intent(app(), GeofenceReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences));

        await(() -> visits.getRealVisitEvents().size() == 2);
        VisitDetails departure = visits.getRealVisitEvents().get(1).getVisitDetails();
        assertEquals("DEPARTURE", departure.getVisitType());
        assertEquals(arrival.getCorrelationId(),
                GlobalGson.INSTANCE.toJsonTree(departure).getAsJsonObject().get("parent_correlation_id").getAsString());
    }
}
