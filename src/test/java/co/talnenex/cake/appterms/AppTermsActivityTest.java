package co.talnenex.cake.appterms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ShownTexts;
import co.talnenex.cake.appterms.presenter.AppTermsMode;
import co.talnenex.cake.appterms.view.AppTermsActivity;
import co.talnenex.cake.verify.SignedIn;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class AppTermsActivityTest {

    private static AppTermsActivity open(AppTermsMode mode, String expected) throws Exception {
        Intent intent = AppTermsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), mode);
        AppTermsActivity activity = Robolectric.buildActivity(AppTermsActivity.class, intent).setup().get();
        SignedIn.await(() -> ShownTexts.of(activity.findViewById(R.id.faqs_RecyclerView)).contains(expected));
        return activity;
    }

    /** The privacy policy as the server has it, the terms from the app's own copy when the server is down; support mails. */
    @Test
    public void showsServerTermsOrBundledOnesAndMailsSupport() throws Exception {
        SignedIn.device();
        JsonArray privacy;
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(BackendApp.backend.baseUrl() + "privacypolicy").build()).execute()) {
            privacy = JsonParser.parseString(response.body().string()).getAsJsonArray();
        }
        String question = privacy.get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("question").getAsString();
        AppTermsActivity activity = open(AppTermsMode.PRIVACY_POLICY, question);
        assertEquals(activity.getString(R.string.privacy_policy), ((TextView) activity.findViewById(R.id.toolbar_header)).getText().toString());
        List<String> shown = ShownTexts.of(activity.findViewById(R.id.faqs_RecyclerView));
        assertEquals(privacy.get(0).getAsJsonObject().get("category_name").getAsString(), shown.get(0));
        assertTrue(shown.toString(), shown.contains(question));

        activity.findViewById(R.id.af_txt_support).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(activity.getString(R.string.giftloop_support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        BackendApp.backend.stop();
        AppTermsActivity offline = open(AppTermsMode.TERMS_OF_USE, "Your account");
        assertTrue(ShownTexts.of(offline.findViewById(R.id.faqs_RecyclerView)).contains("Your account"));
    }
}
