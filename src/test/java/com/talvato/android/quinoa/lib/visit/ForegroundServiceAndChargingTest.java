package com.talvato.android.quinoa.lib.visit;

import android.content.Intent;
import android.os.BatteryManager;

import androidx.work.Data;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.RestartReceiver;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.visit.charging_detector.DeviceChargingDetectorWorker;
import com.talvato.android.quinoa.lib.visit.foregroundservice.detector.ForegroundServiceDetectorTask;
import com.talvato.android.quinoa.lib.visit.foregroundservice.detector.ForegroundServiceDetectorWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.runWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the foreground-service watchdog and the charging detector. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class ForegroundServiceAndChargingTest {

    @Before
    public void setUp() {
        QuinoaTestSupport.startSdk();
    }

    @Test
    public void travelServiceRunningTooLongIsRestarted() throws Exception {
        new QuinoaContext(app()).getSharedPreferences(ForegroundServiceDetectorTask.ARRIVAL_FOREGROUND_SERVICE_FILES_STORE)
                .edit().putLong(ForegroundServiceDetectorTask.ARRIVAL_FOREGROUND_SERVICE_START_TIME_KEY,
                        System.currentTimeMillis() - 4 * 3600_000L).commit();

        runWorker(ForegroundServiceDetectorWorker.class, Data.EMPTY);

        assertEquals(TravelAndArrivalForegroundService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(TravelAndArrivalForegroundService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void chargingBringsTheSdkBackUpOnlyWhilePlugged() throws Exception {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        runWorker(DeviceChargingDetectorWorker.class, Data.EMPTY);
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().noneMatch(i -> i.getComponent() != null));

        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        runWorker(DeviceChargingDetectorWorker.class, Data.EMPTY);
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> i.getComponent() != null
                && RestartReceiver.class.getName().equals(i.getComponent().getClassName())));
    }
}
