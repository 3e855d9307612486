package co.talnenex.cake.collectcoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.collectcoins.view.CollectCoinsView;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.verify.SignedIn;

import java.time.Clock;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** APP-35: the coins the charging screen hands to the home screen are shown and collected from the server, then in the points bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CollectCoinsScreenTest {

    @Test
    public void chargingCoinsAreShownAndCollected() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        String base = BackendApp.backend.baseUrl();
        user.get(base + "user/charging/coins-per-time"); // charging starts
        BackendApp.backend.setClock(Clock.offset(Clock.systemUTC(), Duration.ofMinutes(5)));
        assertEquals(5, user.get(base + "user/charging/coins-per-time").get("coins").getAsInt());

        // as the charging screen's collect button opens home
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("collected_coins", 5);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentScreen() instanceof CollectCoinsView);
        assertEquals("5", ((TextView) activity.findViewById(R.id.vcc_tv_coins_count)).getText().toString());

        activity.findViewById(R.id.vcc_btn_collect).performClick();
        SignedIn.await(() -> !(activity.getCurrentScreen() instanceof CollectCoinsView));
        assertEquals(5, user.get(base + "user/" + user.preferences.getUserId() + "/points").get("bank").getAsInt());
        assertEquals(0, user.get(base + "user/charging/coins-per-time").get("coins").getAsInt());
        TextView bank = activity.findViewById(R.id.bank_points_text_view);
        SignedIn.await(() -> bank.getText().toString().equals(activity.getString(R.string.coins, "5")));
        assertEquals(activity.getString(R.string.coins, "5"), bank.getText().toString());
    }
}
