package com.talvato.android.quinoa.lib.playservices;

import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Sense360Internal;
import com.talvato.android.quinoa.lib.events.EventLogs;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static org.junit.Assert.assertTrue;

/** the location request wrapper refuses without fine location and records why. */
@RunWith(RobolectricTestRunner.class)
public class ClientHandlersTest {

    @Test
    public void locationRequestWithoutPermissionIsRecordedAsDenied() throws Exception {
        Sense360Internal.init(app());

        new SenseGoogleApiFactory().getLocationClientHandler().startMonitoringLocation(new QuinoaContext(app()),
                LocationRequest.create(), new LocationCallback(), Looper.getMainLooper());

        String log = EventLogs.read(GeneralEventLogger.INSTANCE.zipLogs());
        assertTrue(log.contains("\"type\":\"LOCATION_PERMISSION_DENIED\""));
        assertTrue(log.contains("\"reason\":\"location_permission_denied\""));
    }
}
