package co.talnenex.cake.newsfeed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.lockscreen.LockScreenActivity;
import co.talnenex.cake.verify.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class LockScreenNewsFeedTest {

    /** The lock screen shows the news feed under its label and loads its first page. */
    @Test
    public void lockScreenLoadsTheNewsFeed() throws Exception {
        new SignedIn("ann@mail.example");
        // the unlock arrows animate forever; frames then only run as the clock advances
        ShadowChoreographer.setPaused(true);
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        View feed = screen.findViewById(R.id.lock_screen_news_feed);
        RecyclerView list = feed.findViewById(R.id.news_feed_recycler_view);
        SignedIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Discover", ((TextView) feed.findViewById(R.id.toolbar_label_text_view)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, feed.findViewById(R.id.progress_bar).getVisibility());
    }
}
