package co.talnenex.cake.giftshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ChargerPay;
import co.talnenex.cake.ShownTexts;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.api.ApiStatus;
import co.talnenex.cake.deliverydetails.ui.GiftDeliveryDetailsScreen;
import co.talnenex.cake.giftshop.view.GiftshopDetailView;
import co.talnenex.cake.giftshop.view.GiftshopView;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.module.CakeComponent;
import co.talnenex.cake.verify.SignedIn;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jakewharton.rxrelay2.PublishRelay;

import java.lang.reflect.Field;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The gift shop on the home screen: categories, gifts, purchase history, and redeeming a gift. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class GiftShopScreenTest {

    private SignedIn user;

    /** A user with a verified email who earned 100 coins (two rewarded videos). */
    private HomeActivity shopWithCoins() throws Exception {
        user = new SignedIn("ann@mail.example");
        String mail = BackendApp.backend.mailsTo(user.email).get(0);
        user.get(mail.substring(mail.indexOf("http")));
        for (int i = 0; i < 2; i++) user.get(BackendApp.backend.baseUrl() + "video/max/reward?amount=50");
        Intent gifts = new Intent(Intent.ACTION_VIEW, Uri.parse("giftloop://home?source=deeplink_gift"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, gifts).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // the first tab's gifts show before the user picks another (their answer would otherwise replace the chosen tab's)
        SignedIn.await(() -> tabs.getTabCount() == 3 && ShownTexts.of(activity.findViewById(R.id.giftsRecycler)).contains("$5 Shop Card"));
        tabs.getTabAt(2).view.performClick();
        SignedIn.await(() -> ShownTexts.of(activity.findViewById(R.id.giftsRecycler)).containsAll(java.util.List.of("Plant a Tree", "Meal Donation")));
        return activity;
    }

    private static void openGift(HomeActivity activity, String title) throws Exception {
        ViewGroup list = activity.findViewById(R.id.giftsRecycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.header_title_text_view)).getText().toString())) {
                row.findViewById(R.id.giftTouchTarget).performClick();
            }
        }
        SignedIn.await(() -> activity.getCurrentScreen() instanceof GiftshopDetailView
                && ((TextView) activity.findViewById(R.id.reward_title_text_view)).getText().toString().equals(title));
    }

    private static PopupWindow history() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A category's gifts as the server lists them; the history shows the user's purchase. */
    @Test
    public void categoryListsItsGiftsAndHistoryShowsPurchases() throws Exception {
        HomeActivity activity = shopWithCoins();
        assertTrue(activity.getCurrentScreen() instanceof GiftshopView);
        assertEquals("Donations", ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).getText().toString());
        assertTrue(ShownTexts.of(activity.findViewById(R.id.giftsRecycler)).contains("Meal Donation"));
        user.post("gift/6/buy", "{}");

        activity.findViewById(R.id.history_button).performClick();
        SignedIn.await(() -> history() != null && ShownTexts.of(history().getContentView()).contains("Plant a Tree"));
        assertEquals(java.util.List.of("Plant a Tree", "100"), ShownTexts.of(history().getContentView()));
    }

    /**
     * A gift dearer than the bank can't be redeemed; one within it is, after the delivery details,
     * also when the bank's answer comes after the gift's. The points bar then shows the server's bank.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void giftIsRedeemedWithDeliveryDetailsOnlyWhenTheCoinsSuffice() throws Exception {
        HomeActivity activity = shopWithCoins();
        Field statuses = CakeComponent.class.getDeclaredField("apiStatusRelayProvider");
        statuses.setAccessible(true);
        ((Provider<PublishRelay<ApiStatus>>) statuses.get(ChargerPay.getAppComponent())).get().subscribe(status -> {
            if (status.getUrl().getPath().endsWith("/points")) Thread.sleep(300);
        });
        openGift(activity, "Meal Donation");
        SignedIn.await(() -> !activity.findViewById(R.id.redeem_button).isEnabled());
        assertFalse(activity.findViewById(R.id.redeem_button).isEnabled());
        activity.findViewById(R.id.close_button).performClick();
        SignedIn.await(() -> activity.getCurrentScreen() instanceof GiftshopView);

        openGift(activity, "Plant a Tree");
        SignedIn.await(() -> activity.findViewById(R.id.redeem_button).isEnabled());
        activity.findViewById(R.id.redeem_button).performClick();
        SignedIn.await(() -> activity.getCurrentScreen() instanceof GiftDeliveryDetailsScreen
                && ((EditText) activity.findViewById(ViewIds.giftDeliveryDetailsFirstName)).getText().length() > 0);
        ((EditText) activity.findViewById(ViewIds.giftDeliveryDetailsLastName)).setText("Lee");
        ((EditText) activity.findViewById(ViewIds.giftDeliveryDetailsPhone)).setText("+15551234567");
        ((EditText) activity.findViewById(ViewIds.giftDeliveryDetailsAddress)).setText("1 Main St");
        activity.findViewById(ViewIds.giftDeliveryDetailsRedeemButton).performClick();
        SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String base = BackendApp.backend.baseUrl();
        SignedIn.await(() -> activity.getCurrentScreen() instanceof GiftshopDetailView);
        assertTrue(activity.getCurrentScreen() instanceof GiftshopDetailView);
        assertEquals(0, user.get(base + "user/" + user.preferences.getUserId() + "/points").get("bank").getAsInt());
        TextView bank = activity.findViewById(ViewIds.bank_points_text_view);
        SignedIn.await(() -> bank.getText().toString().equals("0 coins"));
        assertEquals("0 coins", bank.getText().toString());
        JsonObject account = user.user();
        assertEquals("Lee", account.get("last_name").getAsString());
        assertEquals("+15551234567", account.get("phone_number").getAsString());
        assertEquals("1 Main St", account.get("address").getAsString());
    }
}
