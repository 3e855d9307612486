/*
 * Produces a ServiceManager for LockPhoneService by passing an Application from its provider to
 * AppModule2.provideLockPhoneService. It has the same shape as the auto-start factory: get()
 * resolves the Application and delegates to the static method, which rejects a null manager.
 */
package co.talnenex.cake.module;

import android.app.Application;

import co.talnenex.cake.servicies.LockPhoneService;
import co.talnenex.cake.servicies.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LockPhoneServiceFactory implements Factory<ServiceManager<LockPhoneService>> {

    private final AppModule2 module;
    private final Provider<Application> applicationProvider;

    public LockPhoneServiceFactory(AppModule2 module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static LockPhoneServiceFactory create(AppModule2 module, Provider<Application> applicationProvider) {
        return new LockPhoneServiceFactory(module, applicationProvider);
    }

    public static ServiceManager<LockPhoneService> provideLockPhoneService(AppModule2 instance, Application application) {
        // A null ServiceManager from the module throws a NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(instance.provideLockPhoneService(application),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ServiceManager<LockPhoneService> get() {
        // The Application provider is queried on every call.
        return provideLockPhoneService(module, applicationProvider.get());
    }
}
