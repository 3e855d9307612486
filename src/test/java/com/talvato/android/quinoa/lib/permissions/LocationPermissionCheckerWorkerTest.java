package com.talvato.android.quinoa.lib.permissions;

import android.Manifest;

import androidx.work.Data;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.SdkStartResultCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.runWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the watchdog stops the SDK without background location and starts it again once granted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class LocationPermissionCheckerWorkerTest {

    @Test
    public void stopsWithoutBackgroundLocationAndRestartsWhenGranted() throws Exception {
        SdkManager sdkManager = new SdkManager(new QuinoaContext(app()));
        assertEquals(SdkStartResultCodes.RESULT_SUCCESS, QuinoaTestSupport.startSdk());

        runWorker(LocationPermissionCheckerWorker.class, Data.EMPTY, LocationPermissionCheckerWorker.TAG);
        assertFalse(sdkManager.isSdkStarted());

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        runWorker(LocationPermissionCheckerWorker.class, Data.EMPTY, LocationPermissionCheckerWorker.TAG);
        assertTrue(sdkManager.isSdkStarted());
    }

    // the app's stop holds; a new start, refused without permission, is carried out once it is granted
    @Test
    public void aStopHoldsUntilANewStart() throws Exception {
        SdkManager sdkManager = new SdkManager(new QuinoaContext(app()));
        assertEquals(SdkStartResultCodes.RESULT_SUCCESS, QuinoaTestSupport.startSdk());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Sense360.stop(app());
        runWorker(LocationPermissionCheckerWorker.class, Data.EMPTY, LocationPermissionCheckerWorker.TAG);
        assertFalse(sdkManager.isSdkStarted());

        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(SdkStartResultCodes.RESULT_LOCATION_PERMISSION_DENIED, Sense360.start(app(), false));
        QuinoaTestSupport.grantLocation();
        runWorker(LocationPermissionCheckerWorker.class, Data.EMPTY, LocationPermissionCheckerWorker.TAG);
        assertTrue(sdkManager.isSdkStarted());
    }
}
