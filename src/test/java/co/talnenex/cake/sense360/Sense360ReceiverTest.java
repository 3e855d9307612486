package co.talnenex.cake.sense360;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import co.talnenex.cake.BackendApp;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationEvent;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationEventType;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationEventsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** With the app running, a click on a survey notification is recorded by the location SDK once, a click without an id not at all. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class Sense360ReceiverTest {

    private static final String CLICKED = "com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CLICKED";

    @Test
    public void surveyNotificationClickIsRecordedOnce() {
        Application app = RuntimeEnvironment.getApplication();

        // the SDK's broadcast, delivered to the receiver the manifest declares
        app.sendBroadcast(new Intent(CLICKED).setPackage(app.getPackageName()).putExtra("notification_id", "survey-7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("survey-7"), clicks(app));

        Sense360Receiver receiver = new Sense360Receiver();
        receiver.onReceive(app, new Intent(CLICKED).putExtra("notification_id", "survey-7"));
        receiver.onReceive(app, new Intent(CLICKED));
        assertEquals(List.of("survey-7"), clicks(app));
    }

    private static List<String> clicks(Application app) {
        List<String> clicked = new ArrayList<>();
        for (SurveyNotificationEvent event : new SurveyNotificationEventsManager(new QuinoaContext(app), new TimeHelper())
                .getAllNotificationEvents()) {
            if (event.getActionId() == SurveyNotificationEventType.ACTION_CLICKED.getActionId()) {
                clicked.add(event.getNotificationId());
            }
        }
        return clicked;
    }
}
