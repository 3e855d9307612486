package co.talnenex.cake.chargingscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import backend.CardStacks;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.api.interceptors.BackendApi;
import co.talnenex.cake.chargingscreen.screenbrightness.BrightnessPresenter;
import co.talnenex.cake.chargingscreen.screenbrightness.BrightnessView;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.utils.DateTimeProvider;
import co.talnenex.cake.utils.PreferencesManager;
import co.talnenex.cake.utils.TimerFactory;
import co.talnenex.cake.verify.SignedIn;
import co.talnenex.cake.weather.view.WeatherView;

import com.google.gson.Gson;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** The charging screen opens over the keyguard for a signed-in user and closes on unplug. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class ChargingScreenActivityTest {

    @Test
    public void opensForSignedInUserAndClosesOnUnplug() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendApi api = new BackendApi(BackendApp.backend).signIn();
        PreferencesManager preferences = new PreferencesManager(app.getSharedPreferences(app.getPackageName(), 0), new Gson());
        preferences.setToken(api.getPreferences().getToken());
        preferences.setUserId(api.getPreferences().getUserId());
        preferences.setReg(true);

        // the lock service starts it from a service context; its coin button shakes forever once
        // shown, so the activity is resumed without a layout pass
        ChargingScreenActivity activity = Robolectric.buildActivity(ChargingScreenActivity.class,
                new Intent(app, ChargingScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                .create().start().postCreate(null).resume().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_recycle_view).getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        // the screen's launch is recorded for this customer on the server
        String customer = preferences.getUserId();
        SignedIn.await(() -> CardStacks.customerEvents(BackendApp.backend, customer).contains("Launch charging screen"));
        assertTrue(CardStacks.customerEvents(BackendApp.backend, customer).contains("Launch charging screen"));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** The charging stack's lock-screen info card shows the server's texts; the offer swipe opens the home screen. */
    @Test
    public void infoLockScreenCardShowsTheServersTextsAndTheOfferSwipeOpensHome() throws Exception {
        RxAndroidPlugins.reset(); // the cards reach the views on the main thread, not in place as BackendApi sets it
        new SignedIn("ann@mail.example").preferences.setReg(true);
        CardStacks.only(BackendApp.backend, "charging", "info_lockscreen", "house");
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // the screen shows over the keyguard; the offer swipe asks to dismiss it
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        ChargingScreenActivity activity = Robolectric.buildActivity(ChargingScreenActivity.class).setup().get();
        SignedIn.await(() -> activity.findViewById(R.id.info_lock_screen_title) != null);
        assertEquals("Lock screen", ((TextView) activity.findViewById(R.id.info_lock_screen_title)).getText().toString());
        assertEquals("Earn more", ((TextView) activity.findViewById(R.id.info_lock_screen_footer)).getText().toString());
        ViewGroup texts = activity.findViewById(R.id.info_lock_screen_list);
        assertEquals("Swipe left on it to open a card.", ((TextView) texts.getChildAt(1)).getText().toString());

        View control = activity.findViewById(R.id.activity_screen_unlock_view);
        long t = SystemClock.uptimeMillis();
        control.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        control.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
        control.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The weather's location prompt has the charging screen ask for the location permission; the screen stays. */
    @Test
    public void weatherPromptAsksForTheLocationPermission() throws Exception {
        new SignedIn("ann@mail.example").preferences.setReg(true);
        ShadowChoreographer.setPaused(true);
        ChargingScreenActivity activity = Robolectric.buildActivity(ChargingScreenActivity.class).setup().get();
        // no frame is drawn here: the weather view is attached as the first frame would attach it
        WeatherView weather = activity.findViewById(R.id.activity_screen_weather);
        weather.onViewAttachedToWindow(weather);
        weather.findViewById(R.id.turn_on_location).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(activity.isFinishing());
    }

    /** In night mode the charging screen is dimmed until 07:00, when the system brightness is back. */
    @Test
    public void nightModeDimsTheScreenUntilSeven() {
        TestScheduler time = new TestScheduler();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> time);
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager preferences = new PreferencesManager(app.getSharedPreferences(app.getPackageName(), 0), new Gson());
        preferences.setChargingScreenNightModeEnabled(true);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BrightnessView view = new BrightnessView() {
            private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
            @NonNull @Override public Lifecycle getLifecycle() { return lifecycle; }
            @NonNull @Override public Activity getActivity() { return screen; }
        };
        new BrightnessPresenter(preferences, new TimerFactory(), new DateTimeProvider()).takeTarget(view);
        ((LifecycleRegistry) view.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertEquals(0.1f, screen.getWindow().getAttributes().screenBrightness, 0f);
        time.advanceTimeBy(1, TimeUnit.DAYS);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, screen.getWindow().getAttributes().screenBrightness, 0f);
        RxAndroidPlugins.reset();
    }
}
