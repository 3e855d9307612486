package co.talnenex.cake.dailybonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ChargerPay;
import co.talnenex.cake.common.AppConfig;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.dailybonus.view.DailySpecialsView;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.homescreen.view.NavBarView;
import co.talnenex.cake.verify.SignedIn;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The daily specials tab, its badge in the nav bar and the points bar, on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class DailySpecialsScreenTest {

    static TextView tab(HomeActivity activity, NavBarView.Tab tab) {
        NavBarView bar = activity.findViewById(ViewIds.nb_navigation_bar);
        return (TextView) ((LinearLayout) bar.getChildAt(0)).getChildAt(tab.ordinal());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A done special is collected from its card; the server pays it and the points bar shows it. */
    @Test
    public void collectingASpecialPaysItAndTheBarShowsIt() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        user.post("user/current/installed", "{}"); // the app of the day's task is done
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        tab(activity, NavBarView.Tab.DAILY_SPECIALS).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentScreen() instanceof DailySpecialsView);
        ViewGroup cards = activity.findViewById(R.id.daily_special_container);
        SignedIn.await(() -> cards.getChildCount() == 4 && text(cards.getChildAt(3), ViewIds.title_text_view).length() > 0);
        View appOfDay = cards.getChildAt(3); // the server's fourth special
        assertEquals("App of the day", text(appOfDay, ViewIds.title_text_view));
        assertTrue(appOfDay.findViewById(ViewIds.action_button).isEnabled());

        appOfDay.findViewById(ViewIds.action_button).performClick();
        SignedIn.await(() -> !appOfDay.findViewById(ViewIds.action_button).isEnabled());
        String special = BackendApp.backend.baseUrl() + "special/bonus?type=app_of_day_collect";
        assertEquals(3, user.get(special).get("state").getAsInt());
        assertEquals(40, user.get(BackendApp.backend.baseUrl() + "user/" + user.preferences.getUserId() + "/points").get("bank").getAsInt());
        SignedIn.await(() -> text(activity, ViewIds.bank_points_text_view).equals(activity.getString(R.string.coins, "40")));
        assertEquals(activity.getString(R.string.coins, "40"), text(activity, ViewIds.bank_points_text_view));
    }

    /** Coins earned before the app opens (on the server) are what the points bar shows. */
    @Test
    public void pointsBarShowsTheServersBank() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        user.post("user/current/installed", "{}");
        user.get(BackendApp.backend.baseUrl() + "special/collect?tag=app_of_day");

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        SignedIn.await(() -> text(activity, ViewIds.bank_points_text_view).equals(activity.getString(R.string.coins, "40")));
        assertEquals(activity.getString(R.string.coins, "40"), text(activity, ViewIds.bank_points_text_view));
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The splash screen's user check fetches the config (with its bonus section switch) and caches it. */
    public static void fetchConfigAsTheLaunchDoes() throws Exception {
        java.lang.reflect.Field config = ChargerPay.class.getDeclaredField("apiRepository");
        config.setAccessible(true);
        TestObserver<?> fetched = ((AppConfig) config.get(RuntimeEnvironment.getApplication())).fetchConfig().test();
        SignedIn.await(() -> fetched.valueCount() > 0);
    }

    /** The nav bar's daily specials tab shows how many specials wait to be collected. */
    @Test
    public void navBarShowsTheCountOfCollectableSpecials() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        user.post("user/current/installed", "{}");
        assertEquals(1, user.get(BackendApp.backend.baseUrl() + "special/notification-count").get("count").getAsInt());
        fetchConfigAsTheLaunchDoes();

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        String label = activity.getString(R.string.label_daily_specials) + " (1)";
        SignedIn.await(() -> tab(activity, NavBarView.Tab.DAILY_SPECIALS).getText().toString().equals(label));
        assertEquals(label, tab(activity, NavBarView.Tab.DAILY_SPECIALS).getText().toString());
        assertFalse(tab(activity, NavBarView.Tab.DAILY_SPECIALS).isSelected());
    }
}
