/*
 * Supplies CardStackService, the type GetCardFactory passes into DomainModule.provideGetCard, by
 * building it from a Retrofit through ApiModule.provideCardStackService. get() is a thin wrapper
 * over the static method, so both share one null check.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.card.CardStackService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CardStackServiceFactory implements Factory<CardStackService> {

    private final ApiModule module;
    private final Provider<Retrofit> clientProvider;

    public CardStackServiceFactory(ApiModule module, Provider<Retrofit> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static CardStackServiceFactory create(ApiModule module, Provider<Retrofit> clientProvider) {
        return new CardStackServiceFactory(module, clientProvider);
    }

    public static CardStackService provideCardStackService(ApiModule instance, Retrofit retrofit) {
        // A null service causes a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideCardStackService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CardStackService get() {
        // The Retrofit is requested from its provider on each call.
        return provideCardStackService(module, clientProvider.get());
    }
}
