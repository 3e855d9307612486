package co.talnenex.cake.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.deeplink.view.DeepLinkActivity;
import co.talnenex.cake.verify.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A push's offer of the day opens its offer, and its button opens the offer's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class DeepLinkActivityTest {

    @Test
    public void offerOfTheDayShowsOfferAndOpensItsLink() throws Exception {
        new SignedIn("ann@mail.example");
        Intent push = new Intent().putExtra("offer_of_day", "ayet_offer").putExtra("offer_id", "ayet-2");
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, push).setup().get();

        SignedIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Farm Days", ((TextView) dialog.findViewById(R.id.txt_offer_title)).getText().toString());
        assertEquals(activity.getString(R.string.earn_payout_coins, 50),
                ((TextView) dialog.findViewById(R.id.btn_open_offer)).getText().toString());

        dialog.findViewById(R.id.btn_open_offer).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackendApp.backend.baseUrl() + "offers/ayet-2", next.getDataString());
    }
}
