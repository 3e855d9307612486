/*
 * Supplies the Application returned by AppModule2.provideApplication, which is the type the
 * service-manager and cards-repository factories in this package take through
 * Provider<Application>.
 */
package co.talnenex.cake.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {

    private final AppModule2 module;

    public ApplicationFactory(AppModule2 module) {
        this.module = module;
    }

    public static ApplicationFactory create(AppModule2 module) {
        return new ApplicationFactory(module);
    }

    public static Application provideApplication(AppModule2 instance) {
        // A null Application throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Application get() {
        return provideApplication(module);
    }
}
