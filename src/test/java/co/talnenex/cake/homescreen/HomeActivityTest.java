package co.talnenex.cake.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RobolectricTestRunner;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.deeplink.view.DeepLinkActivity;
import co.talnenex.cake.giftshop.view.GiftshopView;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.homescreen.view.NavBarView;
import co.talnenex.cake.profile.view.ProfileFields;
import co.talnenex.cake.profile.view.ProfileView;
import co.talnenex.cake.verify.SignedIn;

import com.google.gson.JsonElement;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class HomeActivityTest {

    private SignedIn ann;

    @Before
    public void signIn() throws Exception {
        ann = new SignedIn("ann@mail.example");
    }

    private static TextView tab(HomeActivity activity, NavBarView.Tab tab) {
        NavBarView bar = activity.findViewById(ViewIds.nb_navigation_bar);
        return (TextView) ((LinearLayout) bar.getChildAt(0)).getChildAt(tab.ordinal());
    }

    /**
     * A tab opens its screen as the root; a screen opened from it stacks on it, Back returns;
     * Back on a root asks before leaving, and yes finishes.
     */
    @Test
    public void tabOpensScreenAndBackAsksBeforeExit() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        assertTrue(tab(activity, NavBarView.Tab.WATCH).isSelected());

        tab(activity, NavBarView.Tab.GIFTS).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentScreen() instanceof GiftshopView);
        assertTrue(tab(activity, NavBarView.Tab.GIFTS).isSelected());

        tab(activity, NavBarView.Tab.PROFILE).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(ViewIds.profile_edit_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentScreen() instanceof ProfileFields);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentScreen() instanceof ProfileView);

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_confirm),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** A link naming a section opens home on that section's screen. */
    @Test
    public void deepLinkOpensItsScreen() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://go.app.example/deeplink_profile"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(HomeActivity.class.getName(), target.activityInfo.name);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentScreen() instanceof ProfileView);
        assertTrue(tab(activity, NavBarView.Tab.PROFILE).isSelected());
    }

    /** A push's offer of the day opens the offer screen with the offer's extras, and home closes. */
    @Test
    public void notificationOfferOpensOfferScreen() {
        Intent intent = new Intent().putExtra("offer_of_day", "true").putExtra("offer_id", "7");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null
                || !DeepLinkActivity.class.getName().equals(next.getComponent().getClassName())));
        assertEquals("7", next.getStringExtra("offer_id"));
        assertEquals("true", next.getStringExtra("offer_of_day"));
        assertTrue(activity.isFinishing());
    }

    /**
     * A new user's home shows the onboarding cards over it; NEXT leads through them, each
     * card left is complete on the server, and NEXT on the last one closes the flow.
     */
    @Test
    public void onboardingCardsLeadIntoHome() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        View flow = activity.findViewById(ViewIds.af_container);
        ViewPager pager = activity.findViewById(R.id.welcome_cardstack_view_pager);
        SignedIn.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, flow.getVisibility());

        for (int page = 1; page < 4; page++) {
            activity.findViewById(R.id.action_gradient_button).performClick();
            int expected = page;
            SignedIn.await(() -> pager.getCurrentItem() == expected);
            assertEquals(page, pager.getCurrentItem());
        }
        activity.findViewById(R.id.action_gradient_button).performClick();
        SignedIn.await(() -> flow.getVisibility() == View.GONE);
        assertEquals(View.GONE, flow.getVisibility());
        for (JsonElement card : ann.get(BackendApp.backend.baseUrl() + "welcome/cards").getAsJsonArray("card")) {
            assertTrue(card.getAsJsonObject().get("complete").getAsBoolean());
        }
    }
}
