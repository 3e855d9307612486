package com.talvato.android.quinoa.lib;

import android.content.Intent;

import com.talvato.android.quinoa.lib.helpers.TimeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** a bad area stops the SDK for seven days (or the days set). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class BadAreaIntentServiceTest {

    private SdkManager sdkManager;

    @Before
    public void setUp() {
        sdkManager = new SdkManager(new QuinoaContext(app()));
    }

    private static TimeHelper at(final long time) {
        return new TimeHelper() {
            @Override
            public long getCurrentTimeInMills() {
                return time;
            }
        };
    }

    @Test
    public void badAreaStopsTheSdkAndStartIsRefused() throws Exception {
        assertEquals(SdkStartResultCodes.RESULT_SUCCESS, QuinoaTestSupport.startSdk());

        Robolectric.buildIntentService(BadAreaIntentService.class, new Intent()).create().handleIntent();
        await(() -> !sdkManager.isSdkStarted());

        assertEquals(SdkStartResultCodes.RESULT_BAD_AREA_STOP_ONE_WEEK, Sense360.start(app(), false));
        assertFalse(ServiceControllerBuilder.build(new QuinoaContext(app())).serviceIsAvailableForRunning());
    }

    @Test
    public void shutoffLastsSevenDaysOrTheDaysSet() {
        long stop = 1_000_000_000L;
        long day = TimeConstants.DAY.numMs();
        sdkManager.saveBadAreaSdkStopTime(at(stop));

        assertFalse(sdkManager.haveShutoffDaysPassedSinceStoppingSdkDueToBadArea(at(stop + 7 * day - 1)));
        assertTrue(sdkManager.haveShutoffDaysPassedSinceStoppingSdkDueToBadArea(at(stop + 7 * day)));

        sdkManager.setShutoffDays(2);
        assertTrue(sdkManager.haveShutoffDaysPassedSinceStoppingSdkDueToBadArea(at(stop + 2 * day)));
    }
}
