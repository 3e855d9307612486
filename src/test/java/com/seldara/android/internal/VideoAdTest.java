package com.seldara.android.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import app.ads.AdListener;
import app.ads.AdManager;
import app.ads.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.seldara.AdApiServer;

/** Playing a video ad to its end card, and the tracking calls it makes. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    private final List<String> heard = new ArrayList<>();
    private final AdListener listener = new AdListener() {
        @Override
        public void onError(int errorCode) {
            heard.add("error " + errorCode);
        }

        @Override
        public void onRewardedVideoClicked() {
            heard.add("clicked");
        }

        @Override
        public void onRewardedVideoClosed() {
            heard.add("closed");
        }
    };

    @Test
    public void playsTheVideoWithSkipAndEndCard() throws Exception {
        try (AdApiServer server = SdkTestSupport.startServer()) {
            AdManager manager = AdManager.get();
            manager.registerCallback(listener);
            SdkTestSupport.settle();
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            manager.showRewardedVideoAd(host);
            SdkTestSupport.settle();

            ActivityController<VideoPlayerActivity> player =
                    Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            SdkTestSupport.settle();
            View skip = player.get().findViewById(R.id.skip_button);
            assertEquals(View.INVISIBLE, skip.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(View.VISIBLE, skip.getVisibility());
            ViewGroup root = player.get().findViewById(R.id.root_layout);
            assertEquals("the clickable video got its overlay", 4, root.getChildCount());
            SdkTestSupport.awaitEvent(server, "videoplay 7");

            VideoView video = player.get().findViewById(R.id.video_view);
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            assertTrue(player.get().isFinishing());
            SdkTestSupport.awaitEvent(server, "videocomplete 7");

            ActivityController<EndCardActivity> endCard = Robolectric.buildActivity(EndCardActivity.class,
                    shadowOf(player.get()).getNextStartedActivity()).setup();
            FrameLayout card = (FrameLayout) ((ViewGroup) endCard.get().findViewById(android.R.id.content)).getChildAt(0);
            card.getChildAt(0).performClick();
            assertEquals(server.baseUrl() + "click?cid=7", shadowOf(endCard.get()).getNextStartedActivity().getDataString());
            SdkTestSupport.awaitEvent(server, "click 7");
            card.getChildAt(1).performClick();
            endCard.pause().stop().destroy();
            SdkTestSupport.settle();

            assertEquals("[clicked, closed]", heard.toString());
            assertEquals("the next ad is cached", AdManager.STATE_READY, manager.getRewardedVideoAdState());
        }
    }

    @Test
    public void expiredOrMissingAdsAreNotShown() throws Exception {
        try (AdApiServer server = SdkTestSupport.startServer()) {
            AdManager manager = AdManager.get();
            manager.registerCallback(listener);
            manager.showStandardVideoAd(null);
            SdkTestSupport.settle();
            server.expireVideo(8);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            manager.showStandardVideoAd(host);
            SdkTestSupport.settle();

            assertNull(shadowOf(host).getNextStartedActivity());
            assertEquals("[error 1, error 3, error 2]", heard.toString());
            assertEquals(AdManager.STATE_ERROR, manager.getStandardVideoAdState());
        }
    }

    @Test
    public void trackingCallsReachTheServer() throws Exception {
        try (AdApiServer server = SdkTestSupport.startServer()) {
            com.seldara.android.internal.data.CacheOffer ad = new com.seldara.android.internal.data.CacheOffer();
            ad.id = 7;
            CoreModule.getInstance().onClick(ad); // an end card restored before the manager is built
            SdkTestSupport.awaitEvent(server, "click 7");
            AdManager.get();
            SdkTestSupport.settle();
            ad.id = 8;
            CoreModule.getInstance().onVideoPlay(ad);
            SdkTestSupport.awaitEvent(server, "videoplay 8");
            CoreModule.getInstance().onVideoComplete(ad);
            SdkTestSupport.awaitEvent(server, "videocomplete 8");
            CoreModule.getInstance().onClick(ad);
            SdkTestSupport.awaitEvent(server, "click 8");
            ad.id = 404;
            CoreModule.getInstance().onVideoPlay(ad);
            SdkTestSupport.awaitEvent(server, "videoplay 404");
        }
    }
}
