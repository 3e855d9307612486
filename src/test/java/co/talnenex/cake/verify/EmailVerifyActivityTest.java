package co.talnenex.cake.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.verify.activity.EmailVerifyActivity;
import co.talnenex.cake.verify.activity.PhoneVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class EmailVerifyActivityTest {

    /** The screen mails a link; once it is followed, Next goes on to phone verification. */
    @Test
    public void followedLinkVerifiesEmailAndOpensPhoneVerify() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        int signUpMails = BackendApp.backend.mailsTo(user.email).size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailVerifyActivity.class)
                .putExtra("type_screen", "login").putExtra("email", "");
        EmailVerifyActivity activity = Robolectric.buildActivity(EmailVerifyActivity.class, intent).setup().get();
        SignedIn.await(() -> BackendApp.backend.mailsTo(user.email).size() > signUpMails);
        List<String> mails = BackendApp.backend.mailsTo(user.email);
        assertEquals(signUpMails + 1, mails.size());
        String link = mails.get(mails.size() - 1);
        user.get(link.substring(link.indexOf("http")));
        assertTrue(user.user().get("verify_email").getAsBoolean());

        activity.findViewById(R.id.verify_next).performClick();
        SignedIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("type_screen"));
    }
}
