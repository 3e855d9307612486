package co.talnenex.cake.countdown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.chargingscreen.ChargingScreenActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The charging countdown counts the plug-in delay down and then opens the charging screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CountDownActivityTest {

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    @Test
    public void countsDownThenOpensChargingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        CountDownActivity activity = Robolectric.buildActivity(CountDownActivity.class,
                new Intent(app, CountDownActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();

        clock.triggerActions();
        ShadowLooper.idleMainLooper();
        long start = Long.parseLong(((TextView) activity.findViewById(R.id.count_down_seconds)).getText().toString());
        clock.advanceTimeBy(start, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();

        assertEquals("0", ((TextView) activity.findViewById(R.id.count_down_seconds)).getText().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargingScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
