package co.talnenex.cake.servicies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BatteryManager;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.countdown.CountDownActivity;

import java.util.Arrays;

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
    public void screenOffWhilePluggedInOpensCountDownUntilSkippedAndUserPresent() throws Exception {
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("token", "t").commit();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        LockPhoneService service = Robolectric.buildService(LockPhoneService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Android 14 lets the app (target 34) go foreground only with the service's type and that type's (install-time) permission
        PackageManager packages = app.getPackageManager();
        ServiceInfo info = packages.getServiceInfo(new ComponentName(app, LockPhoneService.class), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE, info.getForegroundServiceType());
        assertTrue(Arrays.asList(packages.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                .contains(Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE));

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
