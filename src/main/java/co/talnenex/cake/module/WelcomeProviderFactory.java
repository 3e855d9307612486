/*
 * Builds the WelcomeCardStackUseCase from a WelcomeApi through DomainModule.provideWelcome. get()
 * resolves the WelcomeApi and delegates to the static method, which callers holding both the
 * module and the API can also call directly.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.welcome.WelcomeApi;
import co.talnenex.cake.welcome.usecase.WelcomeCardStackUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelcomeProviderFactory implements Factory<WelcomeCardStackUseCase> {

    private final DomainModule module;
    /**
     * Provider of the WelcomeApi; it is asked only when get() runs.
     */
    private final Provider<WelcomeApi> welcomeApiProvider;

    public WelcomeProviderFactory(DomainModule module, Provider<WelcomeApi> welcomeApi) {
        this.module = module;
        this.welcomeApiProvider = welcomeApi;
    }

    public static WelcomeProviderFactory create(DomainModule module, Provider<WelcomeApi> welcomeApi) {
        return new WelcomeProviderFactory(module, welcomeApi);
    }

    public static WelcomeCardStackUseCase provideWelcome(DomainModule instance, WelcomeApi welcomeApi) {
        // A null use case throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideWelcome(welcomeApi),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WelcomeCardStackUseCase get() {
        return provideWelcome(module, welcomeApiProvider.get());
    }
}
