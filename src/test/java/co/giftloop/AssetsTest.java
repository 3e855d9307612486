package co.giftloop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
    private final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();

    @Test
    public void theFontsTheScreensNameLoadFromTheAssets() {
        for (String font : new String[] {"montserrat-bold.ttf", "montserrat-extrabold.ttf", "Montserrat-Medium.ttf",
                "fontawesome.ttf", "Roboto-Regular.ttf", "Roboto-Bold.ttf", "Roboto-Light.ttf"}) {
            assertNotNull(font, Typeface.createFromAsset(assets, font));
        }
    }

    /** The offline FAQ, privacy policy and terms: headers with question/answer items, as AppTermsRepository reads them. */
    @Test
    public void theOfflineTermsHaveHeadersWithQuestionsAndAnswers() throws Exception {
        for (String file : new String[] {"faqs.json", "privacy_policy.json", "terms_of_use.json"}) {
            JSONArray headers;
            try (InputStream in = assets.open(file)) {
                headers = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            assertFalse(file, headers.length() == 0);
            for (int i = 0; i < headers.length(); i++) {
                JSONObject header = headers.getJSONObject(i);
                assertFalse(file, header.getString("category_name").isEmpty());
                JSONArray items = header.getJSONArray("data");
                assertFalse(file, items.length() == 0);
                for (int j = 0; j < items.length(); j++) {
                    assertFalse(file, items.getJSONObject(j).getString("question").isEmpty());
                    assertFalse(file, items.getJSONObject(j).getString("answer").isEmpty());
                }
            }
        }
    }
}
