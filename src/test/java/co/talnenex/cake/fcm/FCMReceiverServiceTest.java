package co.talnenex.cake.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class FCMReceiverServiceTest {

    @Test
    public void mailMessageShowsTheMailNotification() {
        Application app = RuntimeEnvironment.getApplication();
        FCMReceiverService service = Robolectric.buildService(FCMReceiverService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("source", "mail").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(R.string.mail_alert);
        assertEquals(app.getString(R.string.mail_alert), shadowOf(shown).getContentText());
    }
}
