package co.talnenex.cake.module;

import a1.j.b.b;

import co.talnenex.cake.notificationview.RequestEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationViewSubjectFactory implements Factory<b<RequestEvent>> {

    private final NotificationModule module;

    public NotificationViewSubjectFactory(NotificationModule module) {
        this.module = module;
    }

    public static NotificationViewSubjectFactory create(NotificationModule module) {
        return new NotificationViewSubjectFactory(module);
    }

    /**
     * Provides a b of RequestEvent rather than a c, unlike the other NotificationModule bindings.
     * A null result is rejected with a NullPointerException carrying the message below.
     */
    public static b<RequestEvent> provideNotificationViewSubject(NotificationModule instance) {
        return Preconditions.checkNotNull(instance.provideNotificationViewSubject(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public b<RequestEvent> get() {
        return provideNotificationViewSubject(module);
    }
}
