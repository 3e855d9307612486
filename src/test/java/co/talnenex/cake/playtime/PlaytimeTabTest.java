package co.talnenex.cake.playtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.homescreen.view.NavBarView;
import co.talnenex.cake.playtime.tab.PlaytimeTabView;
import co.talnenex.cake.verify.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** APP-28: the Win tab opens the playtime screen; its wall needs the playtime SDK started for the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class PlaytimeTabTest {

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
}
