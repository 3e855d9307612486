package co.talnenex.cake.module;

import co.talnenex.cake.api.lockscreen.LockScreenBonusApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import u1.s;

public final class LockScreenApiFactory implements Factory<LockScreenBonusApi> {

    private final ApiModule module;
    private final Provider<s> clientProvider;

    public LockScreenApiFactory(ApiModule module, Provider<s> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static LockScreenApiFactory create(ApiModule module, Provider<s> clientProvider) {
        return new LockScreenApiFactory(module, clientProvider);
    }

    /**
     * The module turns the s instance into a LockScreenBonusApi; a null result fails immediately
     * with a NullPointerException.
     */
    public static LockScreenBonusApi provideLockScreenApi(ApiModule instance, s retrofit) {
        return Preconditions.checkNotNull(instance.provideLockScreenApi(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LockScreenBonusApi get() {
        // The provider is asked for s on every get(), never at construction.
        return provideLockScreenApi(module, clientProvider.get());
    }
}
