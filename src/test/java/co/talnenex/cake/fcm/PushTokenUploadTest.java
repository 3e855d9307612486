package co.talnenex.cake.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.fcm.job.UpdateTokenJob;
import co.talnenex.cake.verify.SignedIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A new push token goes to the server; an upload the server refuses schedules the retry job,
 * whose run uploads the device's stored token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class PushTokenUploadTest {

    @Test
    public void newTokenIsUploadedAndARefusedUploadSchedulesTheRetryJob() throws Exception {
        Application app = SignedIn.device();
        FCMReceiverService service = Robolectric.buildService(FCMReceiverService.class).create().get();

        // nobody is signed in yet: the server refuses the upload
        service.onNewToken("token-1");
        List<Intent> started = new ArrayList<>();
        SignedIn.await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) started.add(next);
            return started.stream().anyMatch(PushTokenUploadTest::isRetryJob);
        });
        Intent job = started.stream().filter(PushTokenUploadTest::isRetryJob).findFirst().get();
        assertEquals("update-token", job.getStringExtra("tag"));

        SignedIn ann = new SignedIn("ann@mail.example");
        service.onNewToken("token-2");
        SignedIn.await(() -> "token-2".equals(BackendApp.backend.pushTokenOf(ann.email)));
        assertEquals("token-2", BackendApp.backend.pushTokenOf(ann.email));

        // the dispatcher runs the retry job, which uploads the token that FCM's registration left on the device
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString(
                "|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*",
                "{\"token\":\"token-3\",\"appVersion\":\"65\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        Robolectric.buildService(UpdateTokenJob.class, job).create().startCommand(0, 1);
        SignedIn.await(() -> "token-3".equals(BackendApp.backend.pushTokenOf(ann.email)));
        assertEquals("token-3", BackendApp.backend.pushTokenOf(ann.email));
    }

    private static boolean isRetryJob(Intent started) {
        return started.getComponent() != null && started.getComponent().getClassName().equals(UpdateTokenJob.class.getName());
    }
}
