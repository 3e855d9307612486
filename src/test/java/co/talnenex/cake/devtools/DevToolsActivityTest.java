package co.talnenex.cake.devtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.splash.activity.SplashActivity;

import com.jakewharton.processphoenix.ProcessPhoenix;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** giftloop://switchapi sets the app's endpoint and restarts it from the launcher; giftloop://debug opens home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class DevToolsActivityTest {

    @Test
    public void switchApiLinkSetsTheEndpointAndRestartsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        String other = "http://127.0.0.1:8081/";
        ActivityController<DevToolsActivity> devTools = Robolectric.buildActivity(DevToolsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("giftloop://switchapi?url=" + other))).setup();

        Dialog switcher = ShadowDialog.getLatestDialog();
        assertEquals(other, ((EditText) switcher.findViewById(R.id.endpointEditText)).getText().toString());
        // the restart ends the process: the test's JVM refuses to exit
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            switcher.findViewById(R.id.submitEndpointButton).performClick();
            fail("the app went on without restarting");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }

        assertEquals(other, app.getSharedPreferences(app.getPackageName(), 0).getString("endpoint", null));
        Intent rebirth = shadowOf(app).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), rebirth.getComponent().getClassName());
        Intent restart = (Intent) rebirth.getParcelableArrayListExtra("phoenix_restart_intents").get(0);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        devTools.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("giftloop://debug")));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
