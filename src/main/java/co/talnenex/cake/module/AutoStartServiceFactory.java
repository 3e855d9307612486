/*
 * Produces a ServiceManager for AutoStartService by passing an Application from its provider to
 * AppModule2.provideAutoStartService. It is built through its public constructor, and the static
 * provider method is the shared path that adds the null guard.
 */
package co.talnenex.cake.module;

import android.app.Application;

import co.talnenex.cake.autostart.service.AutoStartService;
import co.talnenex.cake.servicies.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoStartServiceFactory implements Factory<ServiceManager<AutoStartService>> {
    /**
     * Module whose provideAutoStartService builds the manager; it is held for the factory's
     * lifetime.
     */
    private final AppModule2 module;
    private final Provider<Application> applicationProvider;

    public AutoStartServiceFactory(AppModule2 module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ServiceManager<AutoStartService> get() {
        // The Application is resolved on each call, so every get() asks both the provider and the
        // module again.
        return provideAutoStartService(module, applicationProvider.get());
    }

    /**
     * Callers that hold the Application pass it themselves. A null from the module
     * throws a NullPointerException.
     */
    public static ServiceManager<AutoStartService> provideAutoStartService(AppModule2 instance, Application application) {
        return Preconditions.checkNotNull(instance.provideAutoStartService(application),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
