/*
 * Supplies DailyBonusApi through ApiModule.provideApiDependency, giving it a Retrofit obtained
 * from the stored provider. The create method and the constructor are equivalent, and get()
 * delegates to the static method so the null guard lives in one place.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.DailyBonusApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDependencyFactory implements Factory<DailyBonusApi> {

    private final ApiModule module;
    private final Provider<Retrofit> clientProvider;

    public ApiDependencyFactory(ApiModule module, Provider<Retrofit> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static ApiDependencyFactory create(ApiModule module, Provider<Retrofit> clientProvider) {
        return new ApiDependencyFactory(module, clientProvider);
    }

    public static DailyBonusApi provideApiDependency(ApiModule instance, Retrofit retrofit) {
        // Rejects a null DailyBonusApi from the module by throwing a NullPointerException with the
        // message below.
        return Preconditions.checkNotNull(instance.provideApiDependency(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DailyBonusApi get() {
        return provideApiDependency(module, clientProvider.get());
    }
}
