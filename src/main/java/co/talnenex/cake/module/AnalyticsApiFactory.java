/*
 * Turns ApiModule.provideAnalyticsApi into a Dagger Factory: get() pulls a Retrofit from the
 * provider and hands it, with the stored module, to the static provider method. Code that already
 * holds both values can call the static method directly and gets the same null check.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.analytics.AnalyticsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AnalyticsApiFactory implements Factory<AnalyticsApi> {

    private final ApiModule module;
    private final Provider<Retrofit> clientProvider;

    public AnalyticsApiFactory(ApiModule module, Provider<Retrofit> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static AnalyticsApiFactory create(ApiModule module, Provider<Retrofit> clientProvider) {
        return new AnalyticsApiFactory(module, clientProvider);
    }

    public static AnalyticsApi provideAnalyticsApi(ApiModule instance, Retrofit retrofit) {
        // Preconditions.checkNotNull throws a NullPointerException with the message below if the
        // module returns null, so this method never hands back a null AnalyticsApi.
        return Preconditions.checkNotNull(instance.provideAnalyticsApi(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AnalyticsApi get() {
        return provideAnalyticsApi(module, clientProvider.get());
    }
}
