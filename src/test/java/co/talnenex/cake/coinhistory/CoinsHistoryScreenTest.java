package co.talnenex.cake.coinhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ShownTexts;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.coinhistory.ui.CoinsHistoryView;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.verify.SignedIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CoinsHistoryScreenTest {

    /** The points bar opens today's coins history as the server keeps it. */
    @Test
    public void pointsBarOpensTodaysHistory() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        user.get(BackendApp.backend.baseUrl() + "video/max/reward?amount=50&placement=Watch");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        activity.findViewById(ViewIds.open_close_ceh_text_view).performClick();
        SignedIn.await(() -> activity.getCurrentScreen() instanceof CoinsHistoryView
                && ShownTexts.of(activity.findViewById(ViewIds.coins_history_list)).contains("+50"));
        List<String> shown = ShownTexts.of(activity.findViewById(ViewIds.coins_history_list));
        assertTrue(shown.toString(), shown.contains("Watch videos") && shown.contains("VideoVideo"));
        assertEquals(shown.toString(), "+50", shown.get(shown.indexOf("Watch videos") + 1));
    }
}
