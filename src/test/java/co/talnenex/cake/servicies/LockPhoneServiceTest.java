package co.talnenex.cake.servicies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.countdown.CountDownActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class LockPhoneServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenOffWhilePluggedInOpensCountDownUntilSkippedAndUserPresent() {
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("token", "t").commit();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        LockPhoneService service = Robolectric.buildService(LockPhoneService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        send(Intent.ACTION_SCREEN_OFF);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CountDownActivity.class.getName(), started.getComponent().getClassName());

        service.skipChargingScreen();
        send(Intent.ACTION_POWER_DISCONNECTED);
        send(Intent.ACTION_SCREEN_OFF);
        assertNull(shadowOf(app).getNextStartedActivity());

        send(Intent.ACTION_USER_PRESENT);
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals(CountDownActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
