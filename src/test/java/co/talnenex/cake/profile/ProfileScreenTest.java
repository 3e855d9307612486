package co.talnenex.cake.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.homescreen.view.NavBarView;
import co.talnenex.cake.invitefriends.view.InviteFriendsActivity;
import co.talnenex.cake.profile.view.ProfileView;
import co.talnenex.cake.verify.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The profile tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class ProfileScreenTest {

    private static HomeActivity profileTab() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavBarView bar = activity.findViewById(ViewIds.nb_navigation_bar);
        ((LinearLayout) bar.getChildAt(0)).getChildAt(NavBarView.Tab.PROFILE.ordinal()).performClick();
        SignedIn.await(() -> activity.getCurrentScreen() instanceof ProfileView
                && ((TextView) activity.findViewById(ViewIds.vp_username)).getText().length() > 0);
        return activity;
    }

    /** APP-38: the user's name; the wifi-only and night-mode rows switch the settings on the server; invite opens its screen. */
    @Test
    public void settingsRowsToggleOnTheServer() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        HomeActivity activity = profileTab();
        assertTrue(((TextView) activity.findViewById(ViewIds.vp_username)).getText().toString().startsWith("Ann"));

        activity.findViewById(ViewIds.wifi_only_container).performClick();
        activity.findViewById(ViewIds.night_mode_container).performClick();
        assertTrue(((SwitchCompat) activity.findViewById(ViewIds.switch_only_wifi)).isChecked());
        SignedIn.await(() -> false);
        assertTrue(user.user().get("wifi_only").getAsBoolean());
        assertTrue(user.user().get("night_mode").getAsBoolean());

        activity.findViewById(ViewIds.wifi_only_container).performClick();
        SignedIn.await(() -> false);
        assertEquals(false, user.user().get("wifi_only").getAsBoolean());

        activity.findViewById(ViewIds.invite_friends_button).performClick();
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
