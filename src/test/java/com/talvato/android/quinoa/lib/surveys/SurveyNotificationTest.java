package com.talvato.android.quinoa.lib.surveys;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadWorker;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.surveys.external.NotificationClickData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import server.quinoa.QuinoaServer;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.await;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.runWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * survey availability and the survey notification; Q-4: its click and cancel, as the
 * notification and the host app deliver them; Q-5: the metrics upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class SurveyNotificationTest {

    private static final String SURVEY_URL = "http://127.0.0.1/survey/s1";

    private QuinoaServer server;
    private SurveyNotificationEventsManager events;

    @Before
    public void setUp() throws Exception {
        Sense360.userOptIn(app());
        server = QuinoaTestSupport.startSdkWithServer();
        Sense360.passThirdPartyUserId(app(), "member-7");
        server.setNotification("template", "A survey for you", "Earn coins", 900, "sense360");
        server.offerSurvey("member-7", "s1", SURVEY_URL);
        server.section("NOTIFICATION").put("maxRefreshes", 2);
        runWorker(ConfigDownloadWorker.class, Data.EMPTY);
        events = new SurveyNotificationEventsManager(new QuinoaContext(app()), new TimeHelper());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> broadcastActions() {
        return shadowOf(app()).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }

    private Set<Integer> actionsFor(String notificationId) {
        return events.getAllNotificationEvents().stream().filter(e -> notificationId.equals(e.getNotificationId()))
                .map(SurveyNotificationEvent::getActionId).collect(Collectors.toSet());
    }

    private Notification showSurvey() throws Exception {
        runWorker(SurveyAvailabilityNotificationRefresherWorker.class, Data.EMPTY);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(NotificationSender.NOTIFICATION_ID);
    }

    @Test
    public void availableSurveyIsNotifiedAndTheAppIsTold() throws Exception {
        Notification notification = showSurvey();

        assertNotNull(notification);
        assertEquals("A survey for you", shadowOf(notification).getContentTitle().toString());
        assertTrue(broadcastActions().contains("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_SENT"));
        assertTrue(actionsFor("s1").contains(SurveyNotificationEventType.ACTION_SENT.getActionId()));
    }

    @Test
    public void clickOpensTheSurveyAndTellsTheAppWhichNotification() throws Exception {
        Notification notification = showSurvey();

        app().sendBroadcast(shadowOf(notification.contentIntent).getSavedIntent());
        await(() -> broadcastActions().contains("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CLICKED"));
        await(() -> actionsFor("s1").contains(SurveyNotificationEventType.ACTION_CLICKED.getActionId()));

        Intent clicked = shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> "com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CLICKED".equals(i.getAction()))
                .findFirst().get();
        assertEquals(SURVEY_URL, clicked.getStringExtra("survey_url"));
        assertEquals(SURVEY_URL, shadowOf(app()).getNextStartedActivity().getDataString());
        // the host app hands the click back as Sense360Receiver does; it is counted once
        Sense360.notificationClicked(app(), new NotificationClickData(clicked.getStringExtra("notification_id")));
        assertEquals(1, events.getAllNotificationEvents().stream()
                .filter(e -> e.getActionId() == SurveyNotificationEventType.ACTION_CLICKED.getActionId()).count());
    }

    @Test
    public void dismissTellsTheAppAndIsRecorded() throws Exception {
        Notification notification = showSurvey();

        app().sendBroadcast(shadowOf(notification.deleteIntent).getSavedIntent());
        await(() -> actionsFor("s1").contains(SurveyNotificationEventType.ACTION_CANCELED.getActionId()));

        assertTrue(broadcastActions().contains("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CANCELED"));
    }

    @Test
    public void metricsAreUploadedWithTheUsersTokenAndThenCleared() throws Exception {
        showSurvey();

        runWorker(NotificationEventUploaderWorker.class, Data.EMPTY);

        assertEquals(1, server.getMetrics().size());
        assertEquals("member-7", server.getMetrics().get(0).get("third_party_user_id").getAsString());
        assertTrue(server.getMetrics().get(0).getAsJsonObject("s1").has(NotificationEventUploaderTask.NOTIFICATION_SENT_KEY));
        assertTrue(events.getAllNotificationEvents().isEmpty());
    }

    @Test
    public void refreshesStopAtTheConfiguredMaximum() {
        NotificationRefresherController controller = new NotificationRefresherController(new QuinoaContext(app()), ConfigProvider.INSTANCE);
        controller.restartRefreshCounter();
        controller.incrementCurrentRefreshes();
        assertFalse(controller.exhaustedRefreshes());
        controller.incrementCurrentRefreshes();
        assertTrue(controller.exhaustedRefreshes());
    }
}
