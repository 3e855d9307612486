package co.talnenex.cake.bonus;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.verify.SignedIn;

import java.time.Clock;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A bonus the server paid pops up on the home screen once; collecting it closes the popup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class BonusStackScreenTest {

    @Test
    public void streakBonusPopsUpAndIsCollected() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        for (int day = -6; day <= 0; day++) { // the app opened seven days in a row
            BackendApp.backend.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(day)));
            user.post("user/opened-app?screen_name=home", "{}");
        }
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        View popup = activity.findViewById(R.id.bonus_stack_view);
        SignedIn.await(() -> popup.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("Seven day streak!", ((TextView) popup.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("50", ((TextView) popup.findViewById(R.id.coins_count_text_view)).getText().toString());
        assertEquals(50, user.get(BackendApp.backend.baseUrl() + "user/" + user.preferences.getUserId() + "/points").get("bank").getAsInt());
        assertEquals(0, user.get(BackendApp.backend.baseUrl() + "user/bonuses").getAsJsonArray("bonuses").size()); // handed out

        popup.findViewById(R.id.collect_coins_button).performClick();
        assertEquals(View.GONE, popup.getVisibility());
    }
}
