package co.talnenex.cake.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.servicies.LockPhoneService;
import co.talnenex.cake.unlockcontroller.view.UnlockLockScreenControllerView;
import co.talnenex.cake.verify.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** APP-52: screen off without a charger opens the lock screen over the keyguard, with the server's active bonus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class LockScreenActivityTest {

    @Test
    public void screenOffWithoutChargerOpensTheLockScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn ann = new SignedIn("ann@mail.example");
        Robolectric.buildService(LockPhoneService.class).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

        // the unlock arrows animate forever; frames then only run as the clock advances
        ShadowChoreographer.setPaused(true);
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        assertTrue(screen.findViewById(R.id.activity_screen_unlock_view) instanceof UnlockLockScreenControllerView);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        int coins = ann.get(BackendApp.backend.baseUrl() + "lockscreen/bonus").getAsJsonObject("active").get("coins").getAsInt();
        TextView bonus = screen.findViewById(R.id.unlock_coins_text);
        SignedIn.await(() -> bonus.getText().length() > 0);
        assertEquals(screen.getString(R.string.coins_text, coins), bonus.getText().toString());
    }
}
