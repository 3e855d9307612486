package ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import app.ads.mraid.AdEventReporter;
import app.ads.sdk.network.config.AdConfig;
import app.ads.util.Util;
import app.network.AdEvent;

import com.aerserv.sdk.view.ASWebviewInterstitialActivity;
import com.aerserv.sdk.view.component.b;
import com.aerserv.sdk.view.component.d;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The web and video interstitial pages in their host activity. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialPagesTest {

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ActivityController<ASWebviewInterstitialActivity> launch(Intent intent) {
        return Robolectric.buildActivity(ASWebviewInterstitialActivity.class, intent).setup();
    }

    @Test
    public void webPageShowsTheAdAndReportsItsDismissal() {
        Util.register(new AdConfig("ad-15", "<p>Sale</p>", new JSONObject()));
        List<AdEvent> events = new ArrayList<>();
        AdEventReporter.register("ctl-15", (event, params) -> events.add(event));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ASWebviewInterstitialActivity.class)
                .putExtra("adId", "ad-15").putExtra("controllerId", "ctl-15").putExtra("showAdTimeout", 5000L);
        ActivityController<ASWebviewInterstitialActivity> controller = launch(intent);
        ASWebviewInterstitialActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();

        assertNotNull(find(root, b.class));
        assertTrue(activity.isShown());
        find(root, d.class).performClick();

        assertEquals("[AD_DISMISSED]", events.toString());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(activity.isShown());
        assertNull(Util.get("ad-15"));
    }

    @Test
    public void videoPagePlaysTheUrlFullScreenUntilClosed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ASWebviewInterstitialActivity.class)
                .putExtra("mraidPlayVideoUrl", "http://127.0.0.1/clip.mp4");
        ASWebviewInterstitialActivity activity = launch(intent).get();
        View root = activity.getWindow().getDecorView();

        VideoView video = find(root, VideoView.class);
        assertNotNull(video);
        assertTrue(video.isPlaying());
        find(root, d.class).performClick();
        assertTrue(activity.isFinishing());
    }
}
