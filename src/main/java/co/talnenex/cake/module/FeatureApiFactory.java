/*
 * Supplies TermsService by handing a Retrofit from the provider to ApiModule.provideFeatureApi.
 * The static method carries the null check, and get() only resolves the Retrofit and delegates to
 * it.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.terms.TermsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FeatureApiFactory implements Factory<TermsService> {

    private final ApiModule module;
    private final Provider<Retrofit> clientProvider;

    public FeatureApiFactory(ApiModule module, Provider<Retrofit> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static FeatureApiFactory create(ApiModule module, Provider<Retrofit> clientProvider) {
        return new FeatureApiFactory(module, clientProvider);
    }

    public static TermsService provideFeatureApi(ApiModule instance, Retrofit retrofit) {
        // A null TermsService throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideFeatureApi(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TermsService get() {
        // The Retrofit is fetched on each call.
        return provideFeatureApi(module, clientProvider.get());
    }
}
