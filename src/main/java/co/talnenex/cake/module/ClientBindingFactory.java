/*
 * Supplies the AyetSdkWrapper that AppModule2.provideStorage returns. The module method takes no
 * arguments, so the factory holds only the module, and get() delegates to the static method.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.offerwall.provider.AyetSdkWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientBindingFactory implements Factory<AyetSdkWrapper> {

    private final AppModule2 module;

    public ClientBindingFactory(AppModule2 module) {
        this.module = module;
    }

    public static ClientBindingFactory create(AppModule2 module) {
        return new ClientBindingFactory(module);
    }

    public static AyetSdkWrapper provideClientBinding(AppModule2 instance) {
        // The module method called here is provideStorage; a null AyetSdkWrapper from it throws a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideStorage(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AyetSdkWrapper get() {
        return provideClientBinding(module);
    }
}
