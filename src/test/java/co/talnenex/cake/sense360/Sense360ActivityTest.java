package co.talnenex.cake.sense360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.sense360.activity.Sense360Activity;
import co.talnenex.cake.sense360.fragments.Sense360Page7Fragment;
import co.talnenex.cake.verify.SignedIn;

import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.SdkStartWorker;

import java.time.Clock;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, shadows = QuinoaTestSupport.PlayServicesPresent.class) // as on a phone
public class Sense360ActivityTest {

    /** Paging through with location allowed and pressing the last button opts in and goes home. */
    @Test
    public void optInStoresChoiceAndOpensHome() throws Exception {
        // the app takes a user made on another day than half an hour ago for an old one (shorter pages):
        // made half an hour ago, the account is new at any hour, midnight's first half hour too
        BackendApp.backend.setClock(Clock.offset(Clock.systemUTC(), Duration.ofMinutes(-30)));
        SignedIn user = new SignedIn("ann@mail.example");
        String link = BackendApp.backend.mailsTo(user.email).get(0);
        user.get(link.substring(link.indexOf("http")));
        user.post("user/verify/phone", "{\"phone_number\":\"5551234567\"}");
        user.preferences.setVerifyEmail(true);
        user.preferences.setVerifyPhone(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sense360Activity.class).putExtra("type_screen", "login");
        Sense360Activity activity = Robolectric.buildActivity(Sense360Activity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPagerSense360);
        SignedIn.await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(6);
        SignedIn.await(() -> false);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof Sense360Page7Fragment) page.requireView().findViewById(R.id.sense360Next).performClick();
        }
        SignedIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        JsonObject account = user.user();
        assertTrue(account.get("unbord_was_show").getAsBoolean());
        assertTrue(account.get("unbord_active").getAsBoolean());
        // home's location step (location allowed) starts the SDK for the user who opted in: result 0, its start work is
        // in the app's WorkManager
        Robolectric.buildActivity(HomeActivity.class, home).setup().get().requestPermission();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosByTag(SdkStartWorker.TAG).get().size());
    }
}
