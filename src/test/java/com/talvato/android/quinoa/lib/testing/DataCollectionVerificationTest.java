package com.talvato.android.quinoa.lib.testing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.work.Data;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.location.LocationResult;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadWorker;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadedReceiver;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEvent;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager;
import com.talvato.android.quinoa.lib.verification.VerificationLocationCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.List;

import server.quinoa.QuinoaServer;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.runWorker;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * the data collection verification the host app starts through Sense360Testing: config,
 * location, a fake visit, the forced upload; and what Sense360Triggers reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class DataCollectionVerificationTest {

    private QuinoaServer server;

    @Before
    public void setUp() throws Exception {
        QuinoaTestSupport.initWorkManager();
        server = QuinoaTestSupport.startServer();
        QuinoaTestSupport.grantLocation();
        QuinoaTestSupport.installPlayServices();
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Settings.Secure.putInt(app().getContentResolver(), "location_mode", Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void verificationRunsFromConfigToAFakeVisitAndAForcedUpload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Sense360Testing.verifyDataCollection(activity, false);

        WorkSpec download = WorkManagerImpl.getInstance(app()).getWorkDatabase().workSpecDao()
                .getWorkSpec(work(ConfigDownloadWorker.TAG).get(0).getId().toString());
        assertEquals(TestingFeatureType.DATA_COLLECTION.getId(), download.input.getInt("extra_testing_feature", 0));
        runWorker(ConfigDownloadWorker.class, download.input);
        Intent downloaded = shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> i.hasExtra("extra_testing_feature")).findFirst().get();
        new ConfigDownloadedReceiver().onReceive(app(), downloaded);
        assertTrue(Sense360Triggers.getConfigString(app()).contains("\"general\""));

        // the first location, as Play services delivers it to the verification's callback
        Location location = new Location("fused");
        location.setLatitude(40.0);
        location.setLongitude(-74.0);
        new VerificationLocationCallback(new QuinoaContext(app())).onLocationResult(
                LocationResult.create(Collections.singletonList(location)));

        List<VisitEvent> visits = new VisitEventsManager(app()).getAllVisitEvents();
        assertEquals(1, visits.size());
        assertEquals(VisitEvent.TEST_VISIT_EVENT_TYPE, visits.get(0).getEventType());
        assertTrue(Sense360Triggers.getRealVisitEvents(app()).isEmpty());
        assertFalse(work("EventUploadingWorker").isEmpty());
        assertFalse(new TestManager(new QuinoaContext(app())).isInternationalShutoffDisabled());
    }
}
