package co.talnenex.cake.sense360;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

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

/** APP-59: a click on a survey notification is recorded by the location SDK once, a click without an id not at all. */
@RunWith(RobolectricTestRunner.class)
public class Sense360ReceiverTest {

    private static final String CLICKED = "com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CLICKED";

    @Test
    public void surveyNotificationClickIsRecordedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Sense360Receiver receiver = new Sense360Receiver();

        receiver.onReceive(app, new Intent(CLICKED).putExtra("notification_id", "survey-7"));
        receiver.onReceive(app, new Intent(CLICKED).putExtra("notification_id", "survey-7"));
        receiver.onReceive(app, new Intent(CLICKED));

        List<String> clicked = new ArrayList<>();
        for (SurveyNotificationEvent event : new SurveyNotificationEventsManager(new QuinoaContext(app), new TimeHelper())
                .getAllNotificationEvents()) {
            if (event.getActionId() == SurveyNotificationEventType.ACTION_CLICKED.getActionId()) {
                clicked.add(event.getNotificationId());
            }
        }
        assertEquals(List.of("survey-7"), clicked);
    }
}
