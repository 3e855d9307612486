package co.talnenex.cake.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.homescreen.view.NavBarView;
import co.talnenex.cake.profile.view.ProfileView;
import co.talnenex.cake.verify.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class FeedbackDialogTest {

    /** From the profile, a high rating pays the feedback bonus on the server and opens the store. */
    @Test
    public void highRatingPaysTheBonusAndOpensTheStore() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavBarView bar = activity.findViewById(ViewIds.nb_navigation_bar);
        ((LinearLayout) bar.getChildAt(0)).getChildAt(NavBarView.Tab.PROFILE.ordinal()).performClick();
        SignedIn.await(() -> activity.getCurrentScreen() instanceof ProfileView);
        activity.findViewById(ViewIds.feedback_button).performClick();
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();

        ((RatingBar) dialog.findViewById(ViewIds.rating_bar)).setRating(5f);
        assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.review_button).getVisibility());
        dialog.findViewById(ViewIds.review_button).performClick();
        SignedIn.await(() -> !dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        while (store != null && store.getData() == null) store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market", store.getData().getScheme());
        assertFalse(dialog.isShowing());
        String points = BackendApp.backend.baseUrl() + "user/" + user.preferences.getUserId() + "/points";
        assertEquals(25, user.get(points).get("bank").getAsInt());
    }
}
