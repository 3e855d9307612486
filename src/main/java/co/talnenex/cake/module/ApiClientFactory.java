/*
 * Exposes the ConfigApi that ApiModule.provideApiClient builds from a Retrofit. The instance path
 * through get() and the static path through provideApiClient share one null check, so both behave
 * the same.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.ConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiClientFactory implements Factory<ConfigApi> {

    private final ApiModule module;
    private final Provider<Retrofit> clientProvider;

    public ApiClientFactory(ApiModule module, Provider<Retrofit> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static ApiClientFactory create(ApiModule module, Provider<Retrofit> clientProvider) {
        return new ApiClientFactory(module, clientProvider);
    }

    public static ConfigApi provideApiClient(ApiModule instance, Retrofit retrofit) {
        // A null ConfigApi from the module becomes a NullPointerException with the message below
        // instead of being returned.
        return Preconditions.checkNotNull(instance.provideApiClient(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConfigApi get() {
        // The Retrofit is looked up from its provider on every call, before the module method
        // runs.
        return provideApiClient(module, clientProvider.get());
    }
}
