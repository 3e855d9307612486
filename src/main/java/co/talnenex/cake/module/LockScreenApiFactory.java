/*
 * Supplies LockScreenBonusApi by handing a Retrofit from the provider to
 * ApiModule.provideLockScreenApi. Both get() and direct callers go through the static method and
 * its null check.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.lockscreen.LockScreenBonusApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LockScreenApiFactory implements Factory<LockScreenBonusApi> {

    private final ApiModule module;
    private final Provider<Retrofit> clientProvider;

    public LockScreenApiFactory(ApiModule module, Provider<Retrofit> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static LockScreenApiFactory create(ApiModule module, Provider<Retrofit> clientProvider) {
        return new LockScreenApiFactory(module, clientProvider);
    }

    public static LockScreenBonusApi provideLockScreenApi(ApiModule instance, Retrofit retrofit) {
        // A null API object throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideLockScreenApi(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LockScreenBonusApi get() {
        // The Retrofit is resolved on each call before the module runs.
        return provideLockScreenApi(module, clientProvider.get());
    }
}
