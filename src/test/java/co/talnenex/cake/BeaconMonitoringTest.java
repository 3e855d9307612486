package co.talnenex.cake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.verify.SignedIn;

import com.nortafen.m2m.M2MBeaconMonitor;

import java.util.Arrays;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The app sets up the beacon SDK, home asks for location, and once allowed the app's start begins monitoring. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class BeaconMonitoringTest {

    @Test
    public void homeAsksForLocationAndTheNextStartBeginsMonitoring() throws Exception {
        BackendApp app = (BackendApp) RuntimeEnvironment.getApplication();
        assertTrue(M2MBeaconMonitor.isInitialized());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("in_market_channel_id_0"));

        new SignedIn("ann@mail.example");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(107, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // the user allows; the app's beacon set-up at its next start then starts the service
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        app.initInMarketBeacons();
        SignedIn.await(() -> {
            try {
                return !BackendApp.gateway.requests("/publisher/init").isEmpty();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("authorizedAlways", BackendApp.gateway.requests("/publisher/init").get(0).getString("location_permission"));
    }
}
