package co.talnenex.cake.servicies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.countdown.CountDownActivity;
import co.talnenex.cake.lockscreen.LockScreenActivity;
import co.talnenex.cake.utils.PreferencesManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The lock service's decisions on screen and power events: which screen opens, and when none does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class ScreenStateRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String opened(String action) {
        app.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void plug(int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    @Test
    public void screenAndPowerEventsOpenTheScreenTheRulesAllow() {
        PreferencesManager preferences = new PreferencesManager(app.getSharedPreferences(app.getPackageName(), 0), new Gson());
        preferences.setToken("t");
        plug(BatteryManager.BATTERY_PLUGGED_USB);
        Robolectric.buildService(LockPhoneService.class).create().startCommand(0, 1);
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

        // plugging in opens the countdown only over a locked keyguard
        shadowOf(keyguard).setKeyguardLocked(false);
        assertNull(opened(Intent.ACTION_POWER_CONNECTED));
        shadowOf(keyguard).setKeyguardLocked(true);
        assertEquals(CountDownActivity.class.getName(), opened(Intent.ACTION_POWER_CONNECTED));

        // while the countdown is shown the screen going off opens nothing, and unplugging closes it
        ActivityController<CountDownActivity> countdown = Robolectric.buildActivity(CountDownActivity.class,
                new Intent(app, CountDownActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).create();
        assertNull(opened(Intent.ACTION_SCREEN_OFF));
        plug(0);
        assertNull(opened(Intent.ACTION_POWER_DISCONNECTED));
        assertTrue(countdown.get().isFinishing());
        countdown.destroy();

        // unplugged, the screen going off opens the lock screen, but not during a call or once disabled
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
        assertNull(opened(Intent.ACTION_SCREEN_OFF));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        assertEquals(LockScreenActivity.class.getName(), opened(Intent.ACTION_SCREEN_OFF));
        preferences.setLockScreenEnabled(false);
        assertNull(opened(Intent.ACTION_SCREEN_OFF));
    }
}
