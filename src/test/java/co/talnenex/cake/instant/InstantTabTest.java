package co.talnenex.cake.instant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.homescreen.view.NavBarView;
import co.talnenex.cake.providers.injection.InstantTabView;
import co.talnenex.cake.usebutton.view.UseButtonPartnersView;
import co.talnenex.cake.verify.SignedIn;

import app.ads.AdManager;

import com.rallelio.sdk.internal.ButtonComponent;
import com.rallelio.sdk.internal.api.ButtonApiServer;
import com.rallelio.sdk.internal.browser.BrowserActivity;
import com.seldara.android.internal.CoreModule;
import com.seldara.android.internal.offerwall.OfferWallActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.seldara.AdApiServer;

/** The instant tab: its offer walls and the cash-back partners it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class InstantTabTest {

    private static HomeActivity openInstantTab() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavBarView bar = activity.findViewById(ViewIds.nb_navigation_bar);
        ((LinearLayout) bar.getChildAt(0)).getChildAt(NavBarView.Tab.INSTANT.ordinal()).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentScreen() instanceof InstantTabView);
        return activity;
    }

    /** The Seldara button opens the SDK's offer wall for this user from its server. */
    @Test
    public void seldaraButtonOpensTheOfferWall() throws Exception {
        try (AdApiServer wallServer = new AdApiServer(0).addApp(1001, true, true, true)
                .addWallOffer("quiz", "Daily quiz", 40, null)) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString(CoreModule.API_URL, wallServer.baseUrl());
            SignedIn user = new SignedIn("ann@mail.example");
            HomeActivity activity = openInstantTab();
            SignedIn.await(() -> AdManager.get().isOfferWallReady()); // the SDK has its session

            activity.findViewById(R.id.apps_seldara_button).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OfferWallActivity.class.getName(), next.getComponent().getClassName());
            OfferWallActivity wall = Robolectric.buildActivity(OfferWallActivity.class, next).setup().get();
            WebView page = (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
            String url = shadowOf(page).getLastLoadedUrl();
            assertTrue(url, url.startsWith(wallServer.baseUrl() + "wall?") && url.contains("playerid=" + user.preferences.getUserId()));
            SignedIn.await(() -> wallServer.events().contains("wallopen"));
            assertTrue(wallServer.events().toString(), wallServer.events().contains("wallopen"));
        }
    }

    /** The cash-back button lists the server's partners; a partner's button opens its purchase path. */
    @Test
    public void partnerOpensItsPurchasePath() throws Exception {
        ButtonApiServer buttonServer = ButtonApiServer.start(0);
        try {
            buttonServer.addMerchant("127.0.0.1", 5);
            ButtonComponent.get().storage.setApiBaseUrl(buttonServer.baseUrl());
            new SignedIn("ann@mail.example");
            HomeActivity activity = openInstantTab();

            activity.findViewById(R.id.use_button_partners_button).performClick();
            ShadowLooper.idleMainLooper();
            ViewGroup screens = activity.findViewById(ViewIds.back_stack_container);
            ViewGroup partners = (ViewGroup) screens.getChildAt(screens.getChildCount() - 1);
            assertTrue(partners instanceof UseButtonPartnersView);
            RecyclerView list = (RecyclerView) partners.getChildAt(0);
            SignedIn.await(() -> list.getChildCount() > 0);
            assertEquals("Shoe Store", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

            shadowOf(activity).clearNextStartedActivities();
            list.getChildAt(0).findViewById(R.id.btnGo).performClick();
            SignedIn.await(() -> buttonServer.requestCount("/v1/purchase-path") > 0 && shadowOf(activity).peekNextStartedActivity() != null);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(BackendApp.backend.baseUrl() + "partners/org-1/offer",
                    new JSONObject(next.getStringExtra(BrowserActivity.EXTRA_PURCHASE_PATH)).getString("url"));
        } finally {
            buttonServer.stop();
        }
    }
}
