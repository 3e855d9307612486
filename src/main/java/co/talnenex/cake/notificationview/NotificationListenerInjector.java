package co.talnenex.cake.notificationview;

import android.service.notification.StatusBarNotification;

import dagger.MembersInjector;

/**
 * One static setter per field; method names do not mirror field names, e.g. injectScreenTracking
 * sets notificationsSource.
 */
public final class NotificationListenerInjector implements MembersInjector<GiftLoopNotificationListenerService> {
    public static void injectStatusBarNotifications(GiftLoopNotificationListenerService service, a1.j.b.c<StatusBarNotification> relay) {
        service.closeNotificationsRelay = relay;
    }

    public static void injectScreenTracking(GiftLoopNotificationListenerService service, a1.j.b.c<NotificationSource> relay) {
        service.notificationsSource = relay;
    }

    public static void injectNotificationBus(GiftLoopNotificationListenerService service, a1.j.b.b<RequestEvent> relay) {
        service.requestNotificationsRelay = relay;
    }
}
