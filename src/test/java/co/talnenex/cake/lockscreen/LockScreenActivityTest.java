package co.talnenex.cake.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.CardStacks;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ShownTexts;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.servicies.LockPhoneService;
import co.talnenex.cake.unlockcontroller.view.UnlockLockScreenControllerView;
import co.talnenex.cake.usebutton.view.UseButtonCardFragment;
import co.talnenex.cake.usebutton.view.UseButtonPartnersView;
import co.talnenex.cake.verify.SignedIn;
import co.talnenex.cake.weather.repository.WeatherRepository.WeatherCondition;

import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Screen off without a charger opens the lock screen over the keyguard, with the server's active bonus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class LockScreenActivityTest {

    @Test
    public void screenOffWithoutChargerOpensTheLockScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn ann = new SignedIn("ann@mail.example");
        Robolectric.buildService(LockPhoneService.class).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

        // the unlock arrows animate forever; frames then only run as the clock advances
        ShadowChoreographer.setPaused(true);
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        assertTrue(screen.findViewById(R.id.activity_screen_unlock_view) instanceof UnlockLockScreenControllerView);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        int coins = ann.get(BackendApp.backend.baseUrl() + "lockscreen/bonus").getAsJsonObject("active").get("coins").getAsInt();
        TextView bonus = screen.findViewById(R.id.unlock_coins_text);
        SignedIn.await(() -> bonus.getText().length() > 0);
        assertEquals(screen.getString(R.string.coins_text, coins), bonus.getText().toString());
    }

    /** With location allowed, the lock screen's weather widget shows the server's weather for the phone's place. */
    @Test
    public void weatherWidgetShowsTheServersWeatherAtThePhonesPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn ann = new SignedIn("ann@mail.example");
        BackendApp.backend.setClock(Clock.fixed(Instant.now(), ZoneOffset.UTC));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        ShadowChoreographer.setPaused(true);
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class,
                new Intent(app, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        TextView degrees = screen.findViewById(R.id.weather_degrees);
        SignedIn.await(() -> degrees.getText().length() > 0);

        String query = "select item.condition from weather.forecast where woeid in "
                + "(select woeid from geo.places where text=\"(48.85,2.35)\") and u='f'";
        JsonObject condition = ann.get(BackendApp.backend.baseUrl() + "v1/public/yql?format=json&q=" + Uri.encode(query))
                .getAsJsonObject("query").getAsJsonObject("results").getAsJsonObject("channel")
                .getAsJsonObject("item").getAsJsonObject("condition");
        assertEquals(condition.get("temp").getAsString() + "°", degrees.getText().toString());
        int code = condition.get("code").getAsInt();
        WeatherCondition shown = Arrays.stream(WeatherCondition.values())
                .filter(c -> Arrays.stream(c.getCodes()).anyMatch(x -> x == code)).findFirst().get();
        ImageView icon = screen.findViewById(R.id.weather_icon);
        assertEquals(shown.getIcon(), shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, screen.findViewById(R.id.turn_on_location).getVisibility());
    }

    /** The UseButton card of the lock screen's stack (the server's watch stack) opens the cash-back partners on the home screen. */
    @Test
    public void useButtonCardOpensTheCashBackPartners() throws Exception {
        new SignedIn("ann@mail.example");
        CardStacks.only(BackendApp.backend, "watch", "usebutton_lockscreen", "house");
        ShadowChoreographer.setPaused(true);
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        Fragment[] card = new Fragment[1];
        SignedIn.await(() -> (card[0] = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UseButtonCardFragment && f.getView() != null).findFirst().orElse(null)) != null);
        card[0].requireView().performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals("deeplink_cashe_back_offers", home.getStringExtra("source"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ViewGroup screens = activity.findViewById(ViewIds.back_stack_container);
        SignedIn.await(() -> ShownTexts.of(screens).contains("Shoe Store"));
        assertTrue(screens.getChildAt(screens.getChildCount() - 1) instanceof UseButtonPartnersView);
        assertTrue(ShownTexts.of(screens).contains("Shoe Store"));
    }
}
