package co.talnenex.cake.chargingscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.api.interceptors.BackendApi;
import co.talnenex.cake.utils.PreferencesManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** APP-50: the charging screen opens over the keyguard for a signed-in user and closes on unplug. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class ChargingScreenActivityTest {

    @Test
    public void opensForSignedInUserAndClosesOnUnplug() {
        Application app = RuntimeEnvironment.getApplication();
        BackendApi api = new BackendApi(BackendApp.backend).signIn();
        PreferencesManager preferences = new PreferencesManager(app.getSharedPreferences(app.getPackageName(), 0), new Gson());
        preferences.setToken(api.getPreferences().getToken());
        preferences.setUserId(api.getPreferences().getUserId());
        preferences.setReg(true);

        // the lock service starts it from a service context; its coin button shakes forever once
        // shown, so the activity is resumed without a layout pass
        ChargingScreenActivity activity = Robolectric.buildActivity(ChargingScreenActivity.class,
                new Intent(app, ChargingScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                .create().start().postCreate(null).resume().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_recycle_view).getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
