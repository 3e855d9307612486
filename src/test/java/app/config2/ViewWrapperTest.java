package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.TestServer;
import app.ads.sdk.model.tracking.Pixel;
import app.ads.sdk.network.config.AdConfig;
import app.ads.util.Util;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wrapper tracks the delegate's view and fires its impression once it has been seen. */
@RunWith(RobolectricTestRunner.class)
public class ViewWrapperTest {

    private static final class Delegate implements ViewDelegate {
        final List<String> calls = new ArrayList<>();
        View view;

        public View getView() { return view; }
        public View createView(View convertView, ViewGroup parent, boolean attach) { calls.add("create"); return view; }
        public Template getTemplate() { return Template.BANNER; }
        public void setState(byte state) { calls.add("state " + state); }
        public void trackEvent(Context context, byte eventType) { calls.add("event " + eventType); }
        public void bindViews(View... views) { calls.add("bind"); }
        public void onDestroyView() { calls.add("destroyView"); }
        public void destroy() { calls.add("destroy"); }
    }

    private static ViewWrapper wrap(Activity activity, Delegate delegate, AdConfig config, int visibility) {
        delegate.view = new View(activity);
        delegate.view.setVisibility(visibility);
        activity.setContentView(delegate.view, new FrameLayout.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();
        return new ViewWrapper(activity, config, delegate);
    }

    @Test
    public void firesTheImpressionOnceTheViewHasBeenSeenForASecond() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (TestServer server = new TestServer()) {
            AdConfig config = new AdConfig("ad-10", "<p>ad</p>", null);
            config.trackingData.add(new Pixel(server.url() + "impression?ad=10"));
            Util.register(config);
            Delegate delegate = new Delegate();
            ViewWrapper wrapper = wrap(activity, delegate, config, View.VISIBLE);

            wrapper.bindViews(delegate.view);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(0, server.requests.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals("/impression?ad=10", server.next().uri);

            wrapper.onDestroyView();
            wrapper.destroy();
            assertEquals("[bind, destroyView, destroy]", delegate.calls.toString());
            assertNull(Util.get("ad-10"));
        }
    }

    @Test
    public void firesNothingForHiddenViewsOrWhenTrackingIsOff() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (TestServer server = new TestServer()) {
            AdConfig hidden = new AdConfig("ad-11", "", null);
            hidden.trackingData.add(new Pixel(server.url() + "impression?ad=11"));
            wrap(activity, new Delegate(), hidden, View.INVISIBLE).bindViews();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            AdConfig off = new AdConfig("ad-12", "", null);
            off.trackingDisabled = true;
            off.trackingData.add(new Pixel(server.url() + "impression?ad=12"));
            Delegate delegate = new Delegate();
            wrap(activity, delegate, off, View.VISIBLE).bindViews();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            Thread.sleep(300);
            assertEquals(0, server.requests.size());
            assertEquals("[bind]", delegate.calls.toString());
        }
    }
}
