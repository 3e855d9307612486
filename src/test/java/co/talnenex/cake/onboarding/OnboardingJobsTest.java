package co.talnenex.cake.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.onboarding.activity.LoginActivity;
import co.talnenex.cake.onboarding.activity.OnBoardActivity;
import co.talnenex.cake.onboarding.activity.WelcomeActivity;
import co.talnenex.cake.verify.activity.EmailVerifyActivity;
import co.talnenex.cake.verify.activity.PhoneVerifyActivity;
import co.talnenex.cake.verify.SignedIn;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Welcome chooser, sign-up, Google and Facebook, log-in, forgot password, referral, against the backend. */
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
        return submit(Robolectric.buildActivity(OnBoardActivity.class).setup().get(), email);
    }

    private static OnBoardActivity submit(OnBoardActivity onBoard, String email) {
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

    /**
     * The invite link that Android opens, with the link data as dynamic links hand it over, carries the
     * inviter's code into the sign-up: the server pays the inviter; an unknown code is refused.
     */
    @Test
    public void inviteLinkCodeReachesTheSignUp() throws Exception {
        SignedIn ann = new SignedIn(EMAIL);
        String id = ann.preferences.getUserId(), token = ann.preferences.getToken();
        String code = ann.user().get("referral_code").getAsString();
        submit(openInviteLink("NOCODE1"), "cy@mail.example");
        SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid referral code", message.getText().toString());

        assertEquals(EmailVerifyActivity.class.getName(), screen(awaitNext(submit(openInviteLink(code), "bea@mail.example"))));
        assertEquals(code, SignedIn.current().user().get("referred_by_code").getAsString());
        ann.preferences.setUserId(id);
        ann.preferences.setToken(token);
        assertEquals(100, ann.get(BackendApp.backend.baseUrl() + "user/" + id + "/points").get("bank").getAsInt());
    }

    private static OnBoardActivity openInviteLink(String code) throws InterruptedException {
        String link = "https://app.referral-link.example/r/" + code;
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = SignedIn.device().getPackageManager().resolveActivity(view, 0).activityInfo;
        assertEquals(OnBoardActivity.class.getName(), target.name);
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(link, "https://giftloop.example/invite?referrer=" + code,
                0, 0L, new Bundle(), null), view, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        OnBoardActivity onBoard = Robolectric.buildActivity(OnBoardActivity.class, view).setup().get();
        SignedIn.await(() -> code.equals(SignedIn.current().preferences.getReferrerCode()));
        return onBoard;
    }

    /** Google's sign-in screen hands back the account; the backend makes the user from its id token. */
    @Test
    public void googleSignInMakesTheAccountFromItsIdToken() throws Exception {
        SignedIn.device();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.google_login_button).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), screen(signIn));
        String claims = Base64.getUrlEncoder().withoutPadding()
                .encodeToString("{\"sub\":\"g-1\",\"email\":\"gina@mail.example\"}".getBytes(StandardCharsets.UTF_8));
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1\",\"tokenId\":\"e30." + claims + ".c2ln\","
                + "\"email\":\"gina@mail.example\",\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g-1\",\"grantedScopes\":[\"email\"]}");
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));

        assertEquals(PhoneVerifyActivity.class.getName(), screen(awaitNext(login)));
        JsonObject user = SignedIn.current().user();
        assertEquals("gina@mail.example", user.get("email").getAsString());
        assertTrue(user.get("verify_email").getAsBoolean());
    }

    /** Facebook's login screen hands back the user's access token; the backend makes the user from it, who goes on to the phone check. */
    @Test
    public void facebookLogInMakesTheAccountFromItsToken() throws Exception {
        SignedIn.device();
        FacebookSdk.setFacebookDomain("localhost"); // the profile fetch after a login stays on this machine
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_facebook_button).performClick();
        Intent facebook = shadowOf(login).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), screen(facebook));
        Parcelable request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "fb-1", Arrays.asList("email"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));

        assertEquals(PhoneVerifyActivity.class.getName(), screen(awaitNext(login)));
        assertTrue(SignedIn.current().user().get("is_reg").getAsBoolean());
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
