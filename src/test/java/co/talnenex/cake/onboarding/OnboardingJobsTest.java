package co.talnenex.cake.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.onboarding.activity.LoginActivity;
import co.talnenex.cake.onboarding.activity.OnBoardActivity;
import co.talnenex.cake.onboarding.activity.WelcomeActivity;
import co.talnenex.cake.verify.activity.EmailVerifyActivity;
import co.talnenex.cake.verify.SignedIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** APP-3 welcome chooser, APP-4 sign-up, APP-7 log-in, APP-8 forgot password, against the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class OnboardingJobsTest {

    private static final String EMAIL = "ann@mail.example";

    private static Intent awaitNext(Activity activity) throws InterruptedException {
        SignedIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static OnBoardActivity signUp(String email) {
        SignedIn.device();
        OnBoardActivity onBoard = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        ((EditText) onBoard.findViewById(R.id.first_name_edit_text)).setText("Bea");
        ((EditText) onBoard.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) onBoard.findViewById(R.id.password_edit_text)).setText("secret2");
        onBoard.findViewById(R.id.submit_sign_up_layout).performClick();
        return onBoard;
    }

    private static LoginActivity login(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void welcomeChooserOpensSignUpAndLogIn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.sign_up_layout).performClick();
        assertEquals(OnBoardActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        welcome.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpWithEmailOpensEmailVerifyAndRefusesATakenEmail() throws Exception {
        Intent next = awaitNext(signUp("bea@mail.example"));
        assertEquals(EmailVerifyActivity.class.getName(), screen(next));
        assertTrue(BackendApp.backend.mailsTo("bea@mail.example").get(0).startsWith("Confirm your email"));

        new SignedIn(EMAIL);
        OnBoardActivity again = signUp(EMAIL);
        SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("This email is already registered", message.getText().toString());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(1, BackendApp.backend.mailsTo(EMAIL).size());
    }

    @Test
    public void logInWithEmailGoesOnAndAWrongPasswordIsRefused() throws Exception {
        new SignedIn(EMAIL);
        LoginActivity wrong = login("secret9");
        TextView error = wrong.findViewById(R.id.error_message_text_view);
        SignedIn.await(() -> error.getText().length() > 0);
        assertEquals("Wrong email or password", error.getText().toString());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        assertEquals(EmailVerifyActivity.class.getName(), screen(awaitNext(login("secret1"))));
    }

    @Test
    public void forgotPasswordMailsANewPasswordThatLogsIn() throws Exception {
        new SignedIn(EMAIL);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_email)).setText(EMAIL);
        login.findViewById(R.id.forgot_password_text_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> BackendApp.backend.mailsTo(EMAIL).size() == 2);
        List<String> mails = BackendApp.backend.mailsTo(EMAIL);
        String password = mails.get(1).substring("Your new password: ".length());
        SignedIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.email_sent_successfully), ShadowToast.getTextOfLatestToast());

        assertEquals(EmailVerifyActivity.class.getName(), screen(awaitNext(login(password))));
    }
}
