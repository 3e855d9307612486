package com.talvato.android.quinoa.lib.testing;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.impl.WorkManagerImpl;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.RecordingGeofenceHelper;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlace;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlacesIdentifierWorker;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlacesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.quinoa.QuinoaServer;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.runWorker;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the home/work detection verification, through the places service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class PersonalizedPlacesIdentificationTest {

    private QuinoaServer server;

    @Before
    public void setUp() throws Exception {
        server = QuinoaTestSupport.startSdkWithServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void madeUpVisitsAroundHomeAndWorkAreIdentifiedAsThem() throws Exception {
        Sense360Triggers.triggerInstantPersonalizedPlacesIdentifier(app(), 40.7, -74.0, 40.75, -73.98);

        String workId = work(PersonalizedPlacesIdentifierWorker.TAG).get(0).getId().toString();
        Data input = WorkManagerImpl.getInstance(app()).getWorkDatabase().workSpecDao().getWorkSpec(workId).input;
        runWorker(PersonalizedPlacesIdentifierWorker.class, input);

        PersonalizedPlacesManager places = new PersonalizedPlacesManager(new QuinoaContext(app()),
                new GeofenceManager(new QuinoaContext(app()), new RecordingGeofenceHelper(), new GeofenceCalculator()));
        PersonalizedPlace home = places.loadHomePlace();
        PersonalizedPlace work = places.loadWorkPlace();
        assertEquals(40.7, home.getLatitude(), 0.001);
        assertEquals(-73.98, work.getLongitude(), 0.001);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> String.valueOf(shadowOf(n).getContentText()).startsWith("Home: 40.7")));
    }
}
