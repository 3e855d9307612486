package co.talnenex.cake.cardstack.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import backend.CardStacks;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.cardstack.view.current.CurrentCardFragment;
import co.talnenex.cake.cardstack.view.gototrials.GoToTrialsCardFragment;
import co.talnenex.cake.cardstack.view.houseAd.HouseAdCardFragment;
import co.talnenex.cake.cardstack.view.playtime.PlaytimeCardFragment;
import co.talnenex.cake.cardstack.view.sevendaystreak.SevenDayStreakCardFragment;
import co.talnenex.cake.cardstack.view.shareandearn.ShareAndEarnCardFragment;
import co.talnenex.cake.cardstack.view.swipeleft.SwipeLeftCardFragment;
import co.talnenex.cake.cardstack.view.taboola.TaboolaAdCardFragment;
import co.talnenex.cake.cardstack.view.video.VideoCardFragment;
import co.talnenex.cake.cardstack.view.webCard.WebViewCardFragment;
import co.talnenex.cake.giftloopsurvey.GiftloopSurveyCardFragment;
import co.talnenex.cake.hangmytracking.card.HangmyTrackingCardFragment;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.lockscreen.LockScreenActivity;
import co.talnenex.cake.playtime.tab.PlaytimeTabView;
import co.talnenex.cake.profile.view.StreakView;
import co.talnenex.cake.reward.PlacementOrigin;
import co.talnenex.cake.verify.SignedIn;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import com.google.gson.JsonElement;
import com.taboola.android.TaboolaWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The Watch tab of the home screen as a signed-in user sees it, with the stack the server hands out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class WatchTabCardsTest {

    private SignedIn ann;
    private HomeActivity activity;
    private CardStackView stack;

    /** Signs in, has the server's watch stack hold these card types and opens the home screen. */
    private void open(String... types) throws Exception {
        ann = new SignedIn("ann@mail.example");
        CardStacks.only(BackendApp.backend, "watch", types);
        show();
    }

    /** Opens the home screen on the server's watch stack. */
    private void show() throws Exception {
        activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        View view = activity.findViewById(R.id.card_stack_view_pager);
        while (!(view instanceof CardStackView)) view = (View) view.getParent();
        stack = (CardStackView) view;
        SignedIn.await(() -> stack.getPageCount() > 1 && shown() != null);
    }

    /** The card fragment the user sees. */
    private Fragment shown() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseCardFragment && fragment.getUserVisibleHint() && fragment.getView() != null) return fragment;
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) shown().requireView().findViewById(id)).getText().toString();
    }

    /** A finger drags the pager from right to left. */
    private void swipe() throws Exception {
        View pager = activity.findViewById(R.id.card_stack_view_pager);
        int position = stack.getCurrentCardPosition();
        long t = SystemClock.uptimeMillis();
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        Fragment before = shown();
        // Robolectric draws no frames: the pager's scroll goes on as a frame would take it.
        SignedIn.await(() -> {
            pager.computeScroll();
            return stack.getCurrentCardPosition() == position + 1 && shown() != null && shown() != before;
        });
    }

    /** The device has a browser; nothing was started yet. */
    private void installBrowser() throws Exception {
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, filter);
        shadowOf(activity).clearNextStartedActivities();
    }

    /** The screen the app started, once it has started one. */
    private Intent started() throws Exception {
        SignedIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The user's coin entries of today as "title:coins". */
    private String coins() throws Exception {
        StringBuilder entries = new StringBuilder();
        for (JsonElement day : ann.get(BackendApp.backend.baseUrl() + "user/" + ann.preferences.getUserId() + "/coins").getAsJsonArray("data")) {
            for (JsonElement e : day.getAsJsonObject().getAsJsonArray("activity")) {
                entries.append(e.getAsJsonObject().get("title").getAsString()).append(':').append(e.getAsJsonObject().get("coins")).append(' ');
            }
        }
        return entries.toString().trim();
    }

    /** The server's cards come in its order; a swipe moves to the next one. */
    @Test
    public void cardsComeInTheServersOrderAndASwipeMovesOn() throws Exception {
        open("swipe_left", "day_streak");
        assertTrue(shown() instanceof SwipeLeftCardFragment);
        assertEquals("Swipe left", text(R.id.swipe_left_title));
        assertEquals("Swipe left to see the next card.", text(R.id.swipe_left_body));
        // the stack's own spinner (beside the pager) ends with the first card
        View pager = activity.findViewById(R.id.card_stack_view_pager);
        assertEquals(View.INVISIBLE, ((ViewGroup) pager.getParent()).getChildAt(1).getVisibility());

        swipe();
        assertEquals("day_streak", stack.getCurrentCard().getType());
        assertTrue(shown() instanceof SevenDayStreakCardFragment);
    }

    /** A card left alone moves on by itself once its duration has passed. */
    @Test
    public void cardMovesOnAfterItsDuration() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            open("swipe_left", "day_streak");
            clock.advanceTimeBy(14, TimeUnit.SECONDS);
            SignedIn.await(() -> false);
            assertEquals(0, stack.getCurrentCardPosition());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            SignedIn.await(() -> stack.getCurrentCardPosition() == 1);
            assertEquals("day_streak", stack.getCurrentCard().getType());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** Collecting a GIF's coins pays them, logs the click and moves on. */
    @Test
    public void gifCollectPaysCoinsLogsTheClickAndMovesOn() throws Exception {
        open("gif", "swipe_left");
        SignedIn.await(() -> shown().requireView().findViewById(ViewIds.progress_bar).getVisibility() == View.GONE);
        TextView button = activity.findViewById(ViewIds.gif_collect_coins_button);
        assertEquals("COLLECT 3 COINS", button.getText().toString());

        button.performClick();
        SignedIn.await(() -> stack.getCurrentCardPosition() == 1 && !CardStacks.logs(BackendApp.backend, ann.preferences.getUserId()).isEmpty());
        assertEquals("swipe_left", stack.getCurrentCard().getType());
        assertTrue(coins().contains("GIF:3"));
        assertEquals(Collections.singletonList("click:gif@WATCH_SECTION"), CardStacks.logs(BackendApp.backend, ann.preferences.getUserId()));
    }

    /** The survey card asks the server's question; an answer pays the survey's coins and moves on. */
    @Test
    public void surveyAnswerPaysCoinsAndMovesOn() throws Exception {
        open("giftloop_survey", "swipe_left");
        assertTrue(shown() instanceof GiftloopSurveyCardFragment);
        String question = text(ViewIds.question_text_view);
        RadioGroup answers = shown().requireView().findViewById(ViewIds.answers_radio_group);
        assertTrue(answers.getChildCount() >= 2);

        shown().requireView().findViewById(ViewIds.submit_button).performClick();
        assertEquals(0, stack.getCurrentCardPosition());
        ((RadioButton) answers.getChildAt(0)).setChecked(true);
        shown().requireView().findViewById(ViewIds.submit_button).performClick();
        SignedIn.await(() -> stack.getCurrentCardPosition() == 1);
        assertEquals("swipe_left", stack.getCurrentCard().getType());
        assertTrue(coins(), coins().matches("Survey:1[05]"));
        assertTrue(question.endsWith("?"));
    }

    /** The web-page card loads the server's page. */
    @Test
    public void webPageCardLoadsTheServersPage() throws Exception {
        open("infocard", "swipe_left");
        assertTrue(shown() instanceof WebViewCardFragment);
        WebView web = shown().requireView().findViewById(R.id.web_view);
        SignedIn.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(BackendApp.backend.baseUrl() + "pages/how-it-works.html", shadowOf(web).getLastLoadedUrl());
    }

    /** The Taboola card asks its widget for content and ends its progress. */
    @Test
    public void taboolaCardShowsItsWidget() throws Exception {
        open("taboola", "swipe_left");
        assertTrue(shown() instanceof TaboolaAdCardFragment);
        assertTrue(shown().requireView().findViewById(R.id.taboola_card_widget) instanceof TaboolaWidget);
        assertEquals(View.GONE, shown().requireView().findViewById(R.id.progress_bar).getVisibility());
    }

    /** The tracking card shows the server's offer; a tap opens its tracking link. */
    @Test
    public void trackingCardOpensTheOffersLink() throws Exception {
        open("adtags_offer", "swipe_left");
        SignedIn.await(() -> shown() instanceof HangmyTrackingCardFragment
                && "Hang My Ads".equals(((TextView) shown().requireView().findViewById(ViewIds.text_view_app_name)).getText().toString()));
        installBrowser();
        shown().requireView().findViewById(ViewIds.btn_install_application).performClick();
        Intent next = started();
        assertTrue(next.getDataString(), next.getDataString().startsWith(BackendApp.backend.baseUrl() + "tracking/t-"));
    }

    /** The streak card shows the day the user is on and the streak bonus. */
    @Test
    public void streakCardShowsTheUsersStreak() throws Exception {
        open("day_streak", "swipe_left");
        assertTrue(shown() instanceof SevenDayStreakCardFragment);
        StreakView streak = shown().requireView().findViewById(R.id.seven_day_streak_view);
        SignedIn.await(() -> streak.getParentLayout() != null);
        assertEquals(7, streak.getParentLayout().getChildCount());
    }

    /**
     * App-install cards show an offer of the offers feed (app_day its best) or an app the server offers, with its
     * coins; the button opens the offer's link. The cards load side by side and show in the order their contents arrive.
     */
    @Test
    public void appCardOpensTheOfferedAppsLink() throws Exception {
        open("app_day", "app_random", "app_featured_random");
        installBrowser();
        Map<String, String[]> cards = Map.of("app_day", new String[] {"120 coins", "offers/fyber-1"},
                "app_random", new String[] {" coins", "offers/fyber-"}, "app_featured_random", new String[] {" coins", "offers/"});
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 6 && seen.size() < cards.size(); i++) {
            SignedIn.await(() -> shown().requireView().findViewById(ViewIds.btn_install_application).getVisibility() == View.VISIBLE);
            String type = stack.getCurrentCard().getType();
            String[] card = cards.get(type);
            assertTrue(text(ViewIds.text_view_coins).endsWith(card[0]) && !text(ViewIds.text_view_app_name).isEmpty());
            shown().requireView().findViewById(ViewIds.btn_install_application).performClick();
            String link = started().getDataString();
            assertTrue(link, link.startsWith(BackendApp.backend.baseUrl() + card[1]));
            seen.add(type);
            swipe();
        }
        assertEquals(cards.keySet(), seen);
    }

    /** The share-and-earn card shows the server's texts; Copy link copies the user's referral link. */
    @Test
    public void shareAndEarnCardCopiesTheReferralLink() throws Exception {
        open("invite_earn", "swipe_left");
        assertTrue(shown() instanceof ShareAndEarnCardFragment);
        assertEquals("Invite friends", text(R.id.share_and_earn_title));
        assertEquals("Earn 100 coins for every friend who joins.", text(R.id.share_and_earn_body));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = "https://app.referral-link.example/r/" + ann.user().get("referral_code").getAsString();
        SignedIn.await(() -> {
            shown().requireView().findViewById(R.id.share_copy_link_button).performClick();
            return clipboard.hasPrimaryClip() && link.equals(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        });
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The listener the app registered with the AppLovin MAX rewarded ad of the card stack's ad unit. */
    private MaxRewardedAdListener maxListener() {
        Object ad = MaxRewardedAd.getInstance(PlacementOrigin.FROM_CARD_STACK.getKey(), activity);
        for (Field f : MaxRewardedAd.class.getDeclaredFields()) {
            if (f.getType().getName().endsWith("MaxFullscreenAdImpl")) {
                try {
                    f.setAccessible(true);
                    Field listener = f.getType().getSuperclass().getDeclaredField("adListener");
                    listener.setAccessible(true);
                    return (MaxRewardedAdListener) listener.get(f.get(ad));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    private final Set<MaxRewardedAdListener> loads = new HashSet<>();

    /** MAX, as the ad network would, loads an ad for each load the app asks for (each with a listener of its own). */
    private boolean adLoaded(MaxAd ad) {
        MaxRewardedAdListener listener = maxListener();
        if (listener != null && loads.add(listener)) listener.onAdLoaded(ad);
        return true;
    }

    /** The user taps play on the video card shown; MAX shows the ad, rewards the user and closes it. */
    private void watchVideo(MaxAd ad) {
        View play = shown().requireView().findViewById(ViewIds.rewardVideoPlaybutton);
        assertTrue(play.isEnabled());
        play.performClick();
        MaxRewardedAdListener listener = maxListener();
        listener.onAdDisplayed(ad);
        listener.onUserRewarded(ad, (MaxReward) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {MaxReward.class}, (p, m, a) -> null));
        listener.onAdHidden(ad);
    }

    /** A video card shows once MAX has loaded its ad; each watched video pays its coins and the stack goes on card by card. */
    @Test
    public void videoCardPlaysTheRewardedVideoPaysCoinsAndMovesOn() throws Exception {
        onlyThisMachine();
        ann = new SignedIn("ann@mail.example");
        CardStacks.only(BackendApp.backend, "watch", "video", "swipe_left", "video");
        activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        SignedIn.await(() -> maxListener() != null);
        // no stack after this one: its video card would ask MAX for an ad while the second one waits for its own
        CardStacks.only(BackendApp.backend, "watch");
        MaxAd ad = (MaxAd) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {MaxAd.class}, (p, m, a) -> null);
        adLoaded(ad);
        View view = activity.findViewById(R.id.card_stack_view_pager);
        while (!(view instanceof CardStackView)) view = (View) view.getParent();
        stack = (CardStackView) view;
        // the second video card's ad loads once the swipe-left card is in: the pages keep the server's order
        SignedIn.await(() -> stack.getPageCount() >= 2 && adLoaded(ad) && stack.getPageCount() == 3 && shown() instanceof VideoCardFragment);
        assertEquals(0, stack.getCurrentCardPosition());
        watchVideo(ad);
        View pager = activity.findViewById(R.id.card_stack_view_pager);
        // the stack scrolls on to the next card as frames would take it
        SignedIn.await(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth() && shown() instanceof SwipeLeftCardFragment;
        });
        assertEquals("swipe_left", stack.getCurrentCard().getType());
        assertEquals("Video:50", coins());

        swipe();
        assertEquals("video", stack.getCurrentCard().getType());
        watchVideo(ad);
        SignedIn.await(() -> {
            try {
                return coins().equals("Video:50 Video:50");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("Video:50 Video:50", coins());
    }

    // ---- the offer cards of the watch stack ----

    /** The go-to-surveys card shows the server's texts; its button asks the survey SDK for its wall (none here). */
    @Test
    public void goToSurveysCardAsksForTheSurveyWall() throws Exception {
        open("go_to_surveys", "swipe_left");
        assertTrue(shown() instanceof GoToSurveysCardFragment);
        assertEquals("Take a survey", text(R.id.offer_title));
        assertEquals("Open it from the card and earn coins.", text(R.id.offer_info_text));
        assertEquals("GO", text(R.id.offer_action_button));
        shown().requireView().findViewById(R.id.offer_action_button).performClick();
        SignedIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_no_surveys), ShadowToast.getTextOfLatestToast());
    }

    /** The go-to-trials card shows the server's texts; its button opens the trials page the card links to. */
    @Test
    public void goToTrialsCardOpensItsPage() throws Exception {
        open("go_to_trials", "swipe_left");
        assertTrue(shown() instanceof GoToTrialsCardFragment);
        assertEquals("Free trials", text(R.id.offer_title));
        installBrowser();
        shown().requireView().findViewById(R.id.offer_action_button).performClick();
        assertEquals(BackendApp.backend.baseUrl() + "pages/free-trials.html", started().getDataString());
    }

    /** The current-install card hands its deeplink to the app that handles it, not to a browser tab. */
    @Test
    public void currentInstallCardOpensItsDeeplink() throws Exception {
        ann = new SignedIn("ann@mail.example");
        CardStacks.only(BackendApp.backend, "watch", "current_install", "swipe_left");
        CardStacks.deeplink(BackendApp.backend, "watch", 0, "http://store.example/apps/7");
        show();
        assertTrue(shown() instanceof CurrentCardFragment);
        installBrowser();
        ComponentName tabs = new ComponentName("org.browser", "org.browser.Tabs");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(tabs);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        shown().requireView().findViewById(R.id.offer_action_button).performClick();
        Intent next = started();
        assertEquals("http://store.example/apps/7", next.getDataString());
        assertFalse(next.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    /** The playtime card shows the server's texts; its button opens the playtime screen. */
    @Test
    public void playtimeCardOpensThePlaytimeScreen() throws Exception {
        open("playtime", "swipe_left");
        assertTrue(shown() instanceof PlaytimeCardFragment);
        assertEquals("Play and earn", text(R.id.offer_title));
        assertEquals("PLAY", text(R.id.offer_action_button));
        shown().requireView().findViewById(R.id.offer_action_button).performClick();
        SignedIn.await(() -> activity.getCurrentScreen() instanceof PlaytimeTabView);
        assertTrue(activity.getCurrentScreen() instanceof PlaytimeTabView);
    }

    // ---- ad cards (native, MREC, house) ----

    /** The ad SDKs reach for their servers: only this machine may be reached, until the test ends. */
    private static void onlyThisMachine() {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) { }
            @Override public void checkConnect(String host, int port) {
                if (!"127.0.0.1".equals(host) && !"localhost".equals(host)) throw new SecurityException("connect " + host);
            }
        });
    }

    @After
    public void allowAnyHost() {
        System.setSecurityManager(null);
    }

    /** Native and MREC cards get no ad from MoPub offline and are skipped: the stack starts with the next card. */
    @Test
    public void mopubCardsWithoutAnAdAreSkipped() throws Exception {
        onlyThisMachine();
        open("native", "mrec_banner", "swipe_left");
        SignedIn.await(() -> shown() instanceof SwipeLeftCardFragment);
        assertEquals(0, stack.getCurrentCardPosition());
        assertEquals("swipe_left", stack.getCurrentCard().getType());
    }

    /** A native card without an ad shows the fallback the server names: the house card, the app's own card. */
    @Test
    public void nativeAdCardWithoutAnAdShowsItsHouseFallback() throws Exception {
        onlyThisMachine();
        // open() takes the seed's cards of these types: the native one now names its fallback
        CardStacks.only(BackendApp.backend, "watch", "native", "swipe_left");
        CardStacks.fallback(BackendApp.backend, "watch", 0, "house", 30);
        open("native", "swipe_left");
        SignedIn.await(() -> shown() instanceof HouseAdCardFragment);
        assertEquals("house", stack.getCurrentCard().getType());
        assertEquals(30, stack.getCurrentCard().getDurationSeconds());
        TextView text = (TextView) ((ViewGroup) shown().requireView()).getChildAt(1);
        assertEquals("Swipe for more coins", text.getText().toString());
    }

    /** On the lock screen the offer swipe taps the card shown: the house card opens the home screen. */
    @Test
    public void lockScreenHouseCardTappedByTheOfferSwipeOpensTheHomeScreen() throws Exception {
        onlyThisMachine();
        ann = new SignedIn("ann@mail.example");
        ann.preferences.setReg(true); // a registered user: the lock screen sends others to the onboarding
        // the lock screen draws its cards from the watch stack
        CardStacks.only(BackendApp.backend, "watch", "house", "swipe_left");
        ShadowChoreographer.setPaused(true);
        // the lock screen shows over the locked keyguard
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        SignedIn.await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HouseAdCardFragment && f.getUserVisibleHint()));
        shadowOf(screen).clearNextStartedActivities();

        View control = screen.findViewById(R.id.activity_screen_unlock_view);
        long t = SystemClock.uptimeMillis();
        control.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        control.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
        control.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        // the offer swipe opens the home screen's instant tab, then taps the card: the house card opens the home screen
        Intent house = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), house.getComponent().getClassName());
        assertEquals(null, house.getExtras());
        assertEquals("deeplink_instant", shadowOf(screen).getNextStartedActivity().getStringExtra("source"));
    }
}
