package co.talnenex.cake.notificationview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.api.interceptors.BackendApi;
import co.talnenex.cake.chargingscreen.ChargingScreenActivity;
import co.talnenex.cake.notificationview.view.NotificationListView;
import co.talnenex.cake.utils.PreferencesManager;

import com.google.gson.Gson;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** A notification the listener service is handed shows in the charging screen's list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class GiftLoopNotificationListenerServiceTest {

    @Test
    public void postedNotificationShowsOnChargingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        BackendApi api = new BackendApi(BackendApp.backend).signIn();
        PreferencesManager preferences = new PreferencesManager(app.getSharedPreferences(app.getPackageName(), 0), new Gson());
        preferences.setToken(api.getPreferences().getToken());
        preferences.setReg(true);
        // the coin button's shake repeats; frames then only run as the clock advances
        ShadowChoreographer.setPaused(true);
        ChargingScreenActivity activity = Robolectric.buildActivity(ChargingScreenActivity.class,
                new Intent(app, ChargingScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        NotificationListView list = activity.findViewById(R.id.notification_recycle_view);

        ServiceController<GiftLoopNotificationListenerService> service =
                Robolectric.buildService(GiftLoopNotificationListenerService.class).create().bind();
        Notification notification = new Notification.Builder(app, "default")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle("Hello").setContentText("Ann wrote").build();
        service.get().onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", 7, null,
                1000, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        ShadowLooper.idleMainLooper();

        assertEquals(1, list.getNotifications().size());
        assertEquals("com.example.chat", list.getNotifications().get(0).getSecond().getPackageName());

        // another app's notification with the same id is listed too, and a tap on it after its app
        // cancelled its intent opens nothing
        PendingIntent cancelled = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        cancelled.cancel();
        Notification sale = new Notification.Builder(app, "default").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("Sale").setContentIntent(cancelled).build();
        service.get().onNotificationPosted(new StatusBarNotification("com.example.shop", "com.example.shop", 7, null,
                1000, 0, sale, Process.myUserHandle(), null, System.currentTimeMillis() + 1));
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, list.getNotifications().size());
        ((RecyclerView) list.findViewById(R.id.notifications_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
    }
}
