package co.talnenex.cake.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ChargerPay;
import co.talnenex.cake.splash.activity.SplashActivity;
import co.talnenex.cake.verify.SignedIn;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Process start and splash routing, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class SplashRoutingTest {

    /** Starts the splash, lets its timer run out and names the screen it opened. */
    private String route() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The user fetch runs on Schedulers.io() and routes back on the main looper.
        SignedIn.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void processStartsAndLauncherRoutesNewDeviceToWelcome() throws Exception {
        assertNotNull(ChargerPay.getAppComponent());
        assertEquals("WelcomeActivity", route());
    }

    /** The splash reads the account from the server: each step the user has left opens its screen. */
    @Test
    public void signedInUserGoesToTheFirstStepLeftThenHome() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        assertEquals("EmailVerifyActivity", route());
        String link = BackendApp.backend.mailsTo(user.email).get(0);
        user.get(link.substring(link.indexOf("http")));
        assertEquals("PhoneVerifyActivity", route());
        user.post("user/verify/phone", "{\"phone_number\":\"5551234567\"}");
        assertEquals("Sense360Activity", route());
        user.put("user/" + user.preferences.getUserId() + "/property/unbord_was_show", "true");
        assertEquals("HomeActivity", route());
    }
}
