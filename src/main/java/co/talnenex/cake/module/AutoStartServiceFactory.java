package co.talnenex.cake.module;

import android.app.Application;

import co.talnenex.cake.autostart.service.AutoStartService;
import co.talnenex.cake.servicies.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoStartServiceFactory implements Factory<ServiceManager<AutoStartService>> {

    /**
     * Only this static method exists, so callers pass the Application themselves. A null from the
     * module throws a NullPointerException.
     */
    public static ServiceManager<AutoStartService> provideAutoStartService(AppModule2 instance, Application application) {
        return Preconditions.checkNotNull(instance.provideAutoStartService(application),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
