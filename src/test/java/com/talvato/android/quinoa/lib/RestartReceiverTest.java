package com.talvato.android.quinoa.lib;

import android.Manifest;
import android.content.Intent;

import androidx.work.Data;

import com.talvato.android.quinoa.lib.permissions.LocationPermissionCheckerWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.await;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.runWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** the server's force-stop and force-start broadcasts, as Android delivers them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class RestartReceiverTest {

    private SdkManager sdkManager;

    @Before
    public void setUp() {
        sdkManager = new SdkManager(new QuinoaContext(app()));
        assertEquals(SdkStartResultCodes.RESULT_SUCCESS, QuinoaTestSupport.startSdk());
    }

    private void broadcast(String action) {
        app().sendBroadcast(new Intent(action).setPackage(app().getPackageName()));
    }

    @Test
    public void forceStopThenForceStart() throws Exception {
        broadcast(RestartReceiver.ACTION_FORCE_STOP);
        await(() -> !sdkManager.isSdkStarted());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        runWorker(LocationPermissionCheckerWorker.class, Data.EMPTY, LocationPermissionCheckerWorker.TAG);
        assertFalse(sdkManager.isSdkStarted());

        broadcast(RestartReceiver.ACTION_FORCE_START);
        await(sdkManager::isSdkStarted);
    }
}
