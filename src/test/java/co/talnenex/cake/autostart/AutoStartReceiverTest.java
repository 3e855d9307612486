package co.talnenex.cake.autostart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.autostart.service.AutoStartService;
import co.talnenex.cake.servicies.LockPhoneService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class AutoStartReceiverTest {

    @Test
    public void bootCompletedStartsTheAutoStartServiceWhichBringsBackTheLockPhoneService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("token", "t").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !AutoStartService.class.getName().equals(nameOf(started)));
        assertEquals(AutoStartService.class.getName(), nameOf(started));

        Robolectric.buildService(AutoStartService.class, started).create().startCommand(0, 1);
        // The user check runs on Schedulers.io(); the lock-phone service starts once it is through.
        String name = null;
        for (int i = 0; i < 100 && !LockPhoneService.class.getName().equals(name); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedService();
            name = nameOf(started);
        }
        assertEquals(LockPhoneService.class.getName(), name);
    }

    private static String nameOf(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
