package co.talnenex.cake.playtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.giftloop.R;
import androidx.appcompat.app.AlertDialog;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.api.giftshop.ApiReward;
import co.talnenex.cake.deliverydetails.ui.WinPrizeDeliveryDetailsScreen;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.homescreen.view.NavBarView;
import co.talnenex.cake.playtime.model.WinPrizeModel;
import co.talnenex.cake.playtime.tab.PlaytimeTabView;
import co.talnenex.cake.verify.SignedIn;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Win tab's playtime screen, and the claim of a won prize. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class PlaytimeTabTest {

    /** The Win tab opens the playtime screen; its wall needs the playtime SDK started for the user. */
    @Test
    public void winTabOpensPlaytimeAndTellsWhenItsWallIsUnavailable() throws Exception {
        new SignedIn("ann@mail.example");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavBarView bar = activity.findViewById(ViewIds.nb_navigation_bar);
        ((LinearLayout) bar.getChildAt(0)).getChildAt(NavBarView.Tab.WIN.ordinal()).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentScreen() instanceof PlaytimeTabView);

        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.playtime_button).performClick();
        ShadowLooper.idleMainLooper();
        // the playtime SDK stand-in never finishes its start, so no wall opens and the screen says why
        assertNull(shadowOf(activity).getNextStartedActivity());
        ViewGroup messages = activity.findViewById(R.id.container_error_message);
        SignedIn.await(() -> messages.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(activity.getString(R.string.playtime_unauthorized_user_error),
                ((TextView) messages.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    /** A won prize is claimed from its delivery screen; the server takes the delivery request. */
    @Test
    public void wonPrizeIsClaimedWithDeliveryDetails() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        String base = BackendApp.backend.baseUrl();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ApiReward prize = new Gson().fromJson(user.get(base + "gift/1"), ApiReward.class);
        // as the home screen's navigator opens the prize a screen hands it
        activity.showWinPrizePrizeDeliveryDetailsView(new WinPrizeModel("winner", prize, "A $5 card", "Win", null, 0L, null));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentScreen() instanceof WinPrizeDeliveryDetailsScreen);

        ((EditText) activity.findViewById(ViewIds.giftDeliveryDetailsLastName)).setText("Smith");
        ((EditText) activity.findViewById(ViewIds.giftDeliveryDetailsPhone)).setText("+15551234567");
        ((EditText) activity.findViewById(ViewIds.giftDeliveryDetailsAddress)).setText("1 Main St");
        View redeem = activity.findViewById(ViewIds.giftDeliveryDetailsRedeemButton);
        SignedIn.await(redeem::isEnabled);
        redeem.performClick();
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String winSpecial = base + "special/bonus?type=win_section";
        SignedIn.await(() -> !(activity.getCurrentScreen() instanceof WinPrizeDeliveryDetailsScreen));
        assertEquals(2, user.get(winSpecial).get("state").getAsInt()); // the delivery request completes the win special
        assertEquals("Smith", user.user().get("last_name").getAsString());
    }
}
