package co.talnenex.cake.collectcoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.chargingscreen.ChargingScreenActivity;
import co.talnenex.cake.collectcoins.view.CollectCoinsView;
import co.talnenex.cake.dailybonus.DailySpecialsScreenTest;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.verify.SignedIn;

import java.time.Clock;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** The coins the charging screen hands to the home screen are shown and collected from the server, then in the points bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CollectCoinsScreenTest {

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Below the served session limit the charging screen counts another minute; at it, MAX and collect. */
    @Test
    public void chargingCoinsAreShownAndCollected() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        user.preferences.setReg(true);
        String base = BackendApp.backend.baseUrl();
        user.get(base + "user/charging/coins-per-time"); // charging starts
        BackendApp.backend.setClock(Clock.offset(Clock.systemUTC(), Duration.ofMinutes(5)));
        DailySpecialsScreenTest.fetchConfigAsTheLaunchDoes(); // session limit 10
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ShadowChoreographer.setPaused(true); // the unlock arrows animate forever
        // so no layout pass lifts ViewRootImpl's sync barrier: main-thread Rx work goes as async messages
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper(), true));
        ChargingScreenActivity charging = Robolectric.buildActivity(ChargingScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargingScreenActivity.class)).setup().get();
        TextView coins = charging.findViewById(R.id.coins_count_text_view);
        TextView countdown = charging.findViewById(R.id.countdown_text_view);
        SignedIn.await(() -> coins.getText().toString().equals("5"));
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals("1", countdown.getText().toString());

        BackendApp.backend.setClock(Clock.offset(Clock.systemUTC(), Duration.ofMinutes(15)));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        SignedIn.await(() -> countdown.getText().toString().equals(charging.getString(R.string.max)));
        assertEquals("10", coins.getText().toString());
        charging.findViewById(R.id.collect_button).performClick();

        Intent intent = shadowOf(charging).getNextStartedActivity();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentScreen() instanceof CollectCoinsView);
        assertEquals("10", ((TextView) activity.findViewById(R.id.vcc_tv_coins_count)).getText().toString());

        activity.findViewById(R.id.vcc_btn_collect).performClick();
        SignedIn.await(() -> !(activity.getCurrentScreen() instanceof CollectCoinsView));
        assertEquals(10, user.get(base + "user/" + user.preferences.getUserId() + "/points").get("bank").getAsInt());
        assertEquals(0, user.get(base + "user/charging/coins-per-time").get("coins").getAsInt());
        TextView bank = activity.findViewById(R.id.bank_points_text_view);
        SignedIn.await(() -> bank.getText().toString().equals(activity.getString(R.string.coins, "10")));
        assertEquals(activity.getString(R.string.coins, "10"), bank.getText().toString());
    }
}
