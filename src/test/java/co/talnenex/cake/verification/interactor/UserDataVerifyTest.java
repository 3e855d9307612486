package co.talnenex.cake.verification.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.talnenex.cake.AppBackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The verification calls against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserDataVerifyTest {

    @Test
    public void theMailedLinkVerifiesTheNewAddressAndThePhoneIsVerifiedAtOnce() throws Exception {
        try (AppBackend app = new AppBackend().signUp("secret12")) {
            UserDataVerify verify = new UserDataVerify(app.api(VerificationService.class), app.preferences);

            verify.emailVerify("ann.new@mail.example").blockingAwait();
            assertEquals("ann.new@mail.example", app.preferences.getEmail());
            assertFalse(user(app).get("verify_email").getAsBoolean());
            List<String> mails = app.backend.mailsTo("ann.new@mail.example");
            String mail = mails.get(mails.size() - 1);
            app.call(new Request.Builder().url(mail.substring(mail.indexOf("http"))).build());

            verify.phoneVerify("+15551234567").blockingAwait();
            assertTrue(app.preferences.getVerifyPhone());

            JsonObject user = user(app);
            assertTrue(user.get("verify_email").getAsBoolean());
            assertTrue(user.get("verify_phone").getAsBoolean());
        }
    }

    private static JsonObject user(AppBackend app) {
        Request request = new Request.Builder().url(app.backend.baseUrl() + "user/" + app.preferences.getUserId()).build();
        return JsonParser.parseString(app.call(request)).getAsJsonObject();
    }
}
