package co.talnenex.cake.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RobolectricTestRunner;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.giftshop.view.GiftshopView;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.homescreen.view.NavBarView;
import co.talnenex.cake.verify.SignedIn;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class HomeActivityTest {

    @Before
    public void signIn() throws Exception {
        new SignedIn("ann@mail.example");
    }

    private static TextView tab(HomeActivity activity, NavBarView.Tab tab) {
        NavBarView bar = activity.findViewById(ViewIds.nb_navigation_bar);
        return (TextView) ((LinearLayout) bar.getChildAt(0)).getChildAt(tab.ordinal());
    }

    /** APP-15: a tab opens its screen as the root; Back then asks before leaving, and yes finishes. */
    @Test
    public void tabOpensScreenAndBackAsksBeforeExit() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        assertTrue(tab(activity, NavBarView.Tab.WATCH).isSelected());

        tab(activity, NavBarView.Tab.GIFTS).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentScreen() instanceof GiftshopView);
        assertTrue(tab(activity, NavBarView.Tab.GIFTS).isSelected());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_confirm),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** APP-58: a giftloop:// link naming a section opens that section's screen on start. */
    @Test
    public void deepLinkOpensItsScreen() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("giftloop://home?source=deeplink_gift"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentScreen() instanceof GiftshopView);
        assertTrue(tab(activity, NavBarView.Tab.GIFTS).isSelected());
    }
}
