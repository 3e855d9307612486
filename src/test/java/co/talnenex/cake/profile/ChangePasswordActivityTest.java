package co.talnenex.cake.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static co.talnenex.cake.extensions.HashKt.toBase64;
import static co.talnenex.cake.extensions.HashKt.toSha256;

import android.widget.EditText;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.profile.activity.ChangePasswordActivity;
import co.talnenex.cake.verify.SignedIn;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class ChangePasswordActivityTest {

    private static int login(String email, String password) throws Exception {
        Request request = new Request.Builder().url(BackendApp.backend.baseUrl() + "user/login")
                .header("Authorization", "Basic " + toBase64(email + toSha256(password)))
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    /** Typed passwords that differ are refused; matching ones change the password and close. */
    @Test
    public void typedPasswordChangesOnTheServer() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(ViewIds.inputCurrentPassword)).setText("secret1");
        ((EditText) activity.findViewById(ViewIds.inputNewPassword)).setText("secret2");
        ((EditText) activity.findViewById(ViewIds.inputConfirmPassword)).setText("secret3");
        activity.findViewById(ViewIds.submitButton).performClick();
        assertEquals(activity.getString(R.string.error_password_not_same), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(ViewIds.inputConfirmPassword)).setText("secret2");
        activity.findViewById(ViewIds.submitButton).performClick();
        SignedIn.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.password_changed_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(200, login(user.email, "secret2"));
        assertEquals(401, login(user.email, "secret1"));
    }
}
