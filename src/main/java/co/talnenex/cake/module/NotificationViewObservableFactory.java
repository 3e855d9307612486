/*
 * Hands out the PublishRelay of NotificationSource from
 * NotificationModule.provideNotificationViewObservable. The module method takes no arguments, so
 * whether every get() returns the same relay, and whether publishers and subscribers meet on it,
 * depends on what the module returns.
 */
package co.talnenex.cake.module;

import com.jakewharton.rxrelay2.PublishRelay;

import co.talnenex.cake.notificationview.NotificationSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationViewObservableFactory implements Factory<PublishRelay<NotificationSource>> {

    private final NotificationModule module;

    public NotificationViewObservableFactory(NotificationModule module) {
        this.module = module;
    }

    public static NotificationViewObservableFactory create(NotificationModule module) {
        return new NotificationViewObservableFactory(module);
    }

    public static PublishRelay<NotificationSource> provideNotificationViewObservable(NotificationModule instance) {
        // A null relay throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideNotificationViewObservable(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PublishRelay<NotificationSource> get() {
        return provideNotificationViewObservable(module);
    }
}
