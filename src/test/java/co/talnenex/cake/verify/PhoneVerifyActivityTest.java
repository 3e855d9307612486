package co.talnenex.cake.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.sense360.activity.Sense360Activity;
import co.talnenex.cake.verify.activity.PhoneVerifyActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class PhoneVerifyActivityTest {

    /** A typed number is sent without its formatting and the flow goes on to Sense360. */
    @Test
    public void typedPhoneIsVerifiedAndOpensSense360() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class)
                .putExtra("type_screen", "login").putExtra("phone", "");
        PhoneVerifyActivity activity = Robolectric.buildActivity(PhoneVerifyActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.verify_phone)).setText("(555) 123-4567");
        activity.findViewById(R.id.verify_next).performClick();
        SignedIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Sense360Activity.class.getName(), next.getComponent().getClassName());
        JsonObject account = user.user();
        assertTrue(account.get("verify_phone").getAsBoolean());
        assertEquals("5551234567", account.get("phone_number").getAsString());
    }

    /** With no number given, the stored one is loaded; with the network down nothing crashes. */
    @Test
    public void failedPhoneLoadDoesNotCrash() throws Exception {
        new SignedIn("ann@mail.example");
        BackendApp.backend.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class).putExtra("phone", "");
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Robolectric.buildActivity(PhoneVerifyActivity.class, intent).setup();
            SignedIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
    }
}
