package co.talnenex.cake.module;

import com.jakewharton.rxrelay2.BehaviorRelay;

import co.talnenex.cake.notificationview.RequestEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationViewSubjectFactory implements Factory<BehaviorRelay<RequestEvent>> {

    private final NotificationModule module;

    public NotificationViewSubjectFactory(NotificationModule module) {
        this.module = module;
    }

    public static NotificationViewSubjectFactory create(NotificationModule module) {
        return new NotificationViewSubjectFactory(module);
    }

    /**
     * Provides a BehaviorRelay of RequestEvent rather than a PublishRelay, unlike the other NotificationModule bindings.
     * A null result is rejected with a NullPointerException carrying the message below.
     */
    public static BehaviorRelay<RequestEvent> provideNotificationViewSubject(NotificationModule instance) {
        return Preconditions.checkNotNull(instance.provideNotificationViewSubject(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BehaviorRelay<RequestEvent> get() {
        return provideNotificationViewSubject(module);
    }
}
