/*
 * Hands out the PublishRelay of UserUpdate that ApiModule.provideSessionObservable returns. With
 * no other dependencies, get() is just the module call plus a null check, so whether callers share
 * one relay is decided entirely by the module.
 */
package co.talnenex.cake.module;

import com.jakewharton.rxrelay2.PublishRelay;

import co.talnenex.cake.session.UserUpdate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionObservableFactory implements Factory<PublishRelay<UserUpdate>> {

    private final ApiModule module;

    public SessionObservableFactory(ApiModule module) {
        this.module = module;
    }

    public static SessionObservableFactory create(ApiModule module) {
        return new SessionObservableFactory(module);
    }

    public static PublishRelay<UserUpdate> provideSessionObservable(ApiModule instance) {
        // A null relay throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideSessionObservable(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PublishRelay<UserUpdate> get() {
        return provideSessionObservable(module);
    }
}
