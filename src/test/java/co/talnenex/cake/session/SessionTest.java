package co.talnenex.cake.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.homescreen.view.NavBarView;
import co.talnenex.cake.onboarding.activity.LoginActivity;
import co.talnenex.cake.verify.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class SessionTest {

    private static void clickTab(HomeActivity activity, NavBarView.Tab tab) {
        NavBarView bar = activity.findViewById(ViewIds.nb_navigation_bar);
        ((LinearLayout) bar.getChildAt(0)).getChildAt(tab.ordinal()).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent startedLogin(HomeActivity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** Profile, edit profile, log out: the session is cleared and the login screen opens. */
    @Test
    public void logOutClearsSessionAndOpensLogin() throws Exception {
        SignedIn ann = new SignedIn("ann@mail.example");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        clickTab(activity, NavBarView.Tab.PROFILE);
        activity.findViewById(ViewIds.profile_edit_layout).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.logout_panel).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(startedLogin(activity) != null);
        assertEquals("", ann.preferences.getToken());
        assertEquals("", ann.preferences.getUserId());
    }

    /** A token the server no longer knows (403) logs the user out and opens the login screen. */
    @Test
    public void expiredSessionOpensLogin() throws Exception {
        SignedIn ann = new SignedIn("ann@mail.example");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ann.preferences.setToken("expired-token");
        clickTab(activity, NavBarView.Tab.PROFILE);

        Intent[] login = new Intent[1];
        SignedIn.await(() -> (login[0] = startedLogin(activity)) != null);
        assertTrue(login[0] != null);
        assertEquals("", ann.preferences.getToken());
        assertEquals(activity.getString(R.string.session_expired_message), ShadowToast.getTextOfLatestToast());
    }
}
