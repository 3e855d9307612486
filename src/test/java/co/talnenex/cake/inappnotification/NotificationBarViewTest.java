package co.talnenex.cake.inappnotification;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.fcm.FCMReceiverService;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.verify.SignedIn;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A reward push shows its banner in the home screen's in-app notification bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class NotificationBarViewTest {

    @Test
    public void rewardPushShowsInTheHomeBar() throws Exception {
        new SignedIn("ann@mail.example");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        NotificationBarView bar = home.findViewById(R.id.notification_bar_view);
        assertEquals(View.GONE, bar.getVisibility());

        // Firebase hands messages to the service on a worker thread
        FCMReceiverService push = Robolectric.buildService(FCMReceiverService.class).create().get();
        Thread delivery = new Thread(() -> push.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("source", "video").addData("points", "25").build()));
        delivery.start();
        delivery.join();

        SignedIn.await(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(home.getString(R.string.video_reward), ((TextView) bar.findViewById(R.id.notificationText)).getText().toString());
    }
}
