/*
 * Wires three relays into a GiftLoopNotificationListenerService through static setters: a
 * StatusBarNotification PublishRelay into closeNotificationsRelay, a NotificationSource
 * PublishRelay into notificationsSource, and a RequestEvent BehaviorRelay into
 * requestNotificationsRelay.
 */
package co.talnenex.cake.notificationview;

import android.service.notification.StatusBarNotification;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import dagger.MembersInjector;

public final class NotificationListenerInjector implements MembersInjector<GiftLoopNotificationListenerService> {
    // The component calls the static setters; nothing is injected through the instance.
    @Override
    public void injectMembers(GiftLoopNotificationListenerService instance) {}

    public static void injectStatusBarNotifications(GiftLoopNotificationListenerService service, PublishRelay<StatusBarNotification> relay) {
        service.closeNotificationsRelay = relay;
    }

    public static void injectScreenTracking(GiftLoopNotificationListenerService service, PublishRelay<NotificationSource> relay) {
        service.notificationsSource = relay;
    }

    /**
     * A BehaviorRelay replays its latest RequestEvent to new subscribers, unlike the two
     * PublishRelay fields, which deliver only later events.
     */
    public static void injectNotificationBus(GiftLoopNotificationListenerService service, BehaviorRelay<RequestEvent> relay) {
        service.requestNotificationsRelay = relay;
    }
}
