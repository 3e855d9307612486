/*
 * Bridges the system notification listener to injected Rx relays. Posted and removed notifications
 * go onto notificationsSource as single-item NotificationSource batches flagged true or false. A
 * RequestEvent on requestNotificationsRelay sends a snapshot of all active notifications, and each
 * StatusBarNotification on closeNotificationsRelay is cancelled. The fields are injected in
 * onBind, so no relay may be touched before the system binds the service.
 */
package co.talnenex.cake.notificationview

import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import co.talnenex.cake.ChargerPay
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class GiftLoopNotificationListenerService : NotificationListenerService() {

    @Inject
    lateinit var requestNotificationsRelay: BehaviorRelay<RequestEvent>

    @Inject
    lateinit var notificationsSource: PublishRelay<NotificationSource>

    @Inject
    lateinit var closeNotificationsRelay: PublishRelay<StatusBarNotification>

    /**
     * Error handler for the close subscription; errors are dropped without logging.
     */
    private object IgnoreCloseErrors : Consumer<Throwable> {
        override fun accept(consumer: Throwable?) {}
    }

    private object IgnoreRequestErrors : Consumer<Throwable> {
        override fun accept(consumer: Throwable?) {}
    }

    private val disposables = CompositeDisposable()

    /**
     * Kept apart from disposables so a disconnect can drop only the request subscription while the
     * close subscription lasts until onDestroy.
     */
    private val requestDisposables = CompositeDisposable()

    override fun onBind(intent: Intent?): IBinder {
        // Must run before any relay field is read; onListenerConnected depends on the fields set
        // here.
        ChargerPay.getAppComponent().inject(this)
        disposables.add(
                closeNotificationsRelay.subscribe({
                    // Before Lollipop a notification is cancelled by package, tag and id; from
                    // Lollipop on, by its key.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        this.cancelNotification(it.packageName, it.tag, it.id)
                    } else {
                        this.cancelNotification(it.key)
                    }
                }, IgnoreCloseErrors)
        )

        return super.onBind(intent)!!
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        requestDisposables.add(
                requestNotificationsRelay.subscribe({
                    notificationsSource.accept(NotificationSource(activeNotifications.toList(), true))
                }, IgnoreRequestErrors)
        )
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        // clear disposes the current subscription but leaves the composite usable, so a later
        // reconnect can add a new one; dispose in onDestroy makes it reject further adds.
        requestDisposables.clear()
    }

    override fun onDestroy() {
        requestDisposables.dispose()
        disposables.dispose()
        super.onDestroy()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        notificationsSource.accept(NotificationSource(mutableListOf(sbn), true))
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        notificationsSource.accept(NotificationSource(mutableListOf(sbn), false))
    }
}
