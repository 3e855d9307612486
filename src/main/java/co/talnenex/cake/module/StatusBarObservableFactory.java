package co.talnenex.cake.module;

import a1.j.b.c;

import android.service.notification.StatusBarNotification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatusBarObservableFactory implements Factory<c<StatusBarNotification>> {

    private final NotificationModule module;

    public StatusBarObservableFactory(NotificationModule module) {
        this.module = module;
    }

    public static StatusBarObservableFactory create(NotificationModule module) {
        return new StatusBarObservableFactory(module);
    }

    /**
     * Needs no arguments beyond the module. A null stream is rejected with a NullPointerException,
     * and get() calls the module again rather than caching.
     */
    public static c<StatusBarNotification> provideStatusBarObservable(NotificationModule instance) {
        return Preconditions.checkNotNull(instance.provideStatusBarObservable(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public c<StatusBarNotification> get() {
        return provideStatusBarObservable(module);
    }
}
