package co.talnenex.cake.module

import android.service.notification.StatusBarNotification
import co.talnenex.cake.notificationview.NotificationSource
import co.talnenex.cake.notificationview.RequestEvent
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The relays between the notification listener service and the notification list view.
 */
@Module
class NotificationModule {

    /** Notifications the listener service posts for the list. */
    @Provides
    @Singleton
    fun provideNotificationViewObservable(): PublishRelay<NotificationSource> = PublishRelay.create()

    /** The list's request for the current notifications; the last one waits for the service. */
    @Provides
    @Singleton
    fun provideNotificationViewSubject(): BehaviorRelay<RequestEvent> = BehaviorRelay.create()

    @Provides
    @Singleton
    fun provideStatusBarObservable(): PublishRelay<StatusBarNotification> = PublishRelay.create()
}
