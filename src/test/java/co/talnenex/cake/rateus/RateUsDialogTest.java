package co.talnenex.cake.rateus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.verify.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class RateUsDialogTest {

    /**
     * A rate-us push opens home with the server's texts in the rate-us dialog; five stars
     * and Review open the store and send YES to the server.
     */
    @Test
    public void fiveStarsAndReviewOpenTheStoreAndAnswerYes() throws Exception {
        SignedIn ann = new SignedIn("ann@mail.example");
        Intent push = new Intent().putExtra("source", "rate_us").putExtra("rate_title", "Enjoying it?");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, push).setup().get();
        SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof RateUsDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Enjoying it?",
                ((TextView) dialog.findViewById(ViewIds.title_text_view)).getText().toString());

        ((RatingBar) dialog.findViewById(ViewIds.rating_bar)).setRating(5f);
        TextView review = dialog.findViewById(ViewIds.action_button);
        assertEquals("Review", review.getText().toString());
        review.performClick();
        SignedIn.await(() -> BackendApp.backend.rateStatusOf(ann.email) != -1);
        assertEquals(1, BackendApp.backend.rateStatusOf(ann.email));
        Intent store = shadowOf(activity).getNextStartedActivity();
        while (store != null && store.getData() == null) store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=co.giftloop", store.getDataString());
    }
}
