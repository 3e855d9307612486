/*
 * Hands out a PublishRelay of Android StatusBarNotification objects from
 * NotificationModule.provideStatusBarObservable. It takes no other dependencies; get() is the
 * module call plus a null guard, so whether all callers share one relay rests with the module.
 */
package co.talnenex.cake.module;

import com.jakewharton.rxrelay2.PublishRelay;

import android.service.notification.StatusBarNotification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatusBarObservableFactory implements Factory<PublishRelay<StatusBarNotification>> {

    private final NotificationModule module;

    public StatusBarObservableFactory(NotificationModule module) {
        this.module = module;
    }

    public static StatusBarObservableFactory create(NotificationModule module) {
        return new StatusBarObservableFactory(module);
    }

    public static PublishRelay<StatusBarNotification> provideStatusBarObservable(NotificationModule instance) {
        // A null relay throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideStatusBarObservable(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PublishRelay<StatusBarNotification> get() {
        return provideStatusBarObservable(module);
    }
}
