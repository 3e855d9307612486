/*
 * Supplies CardEventService, the type CardBridgeFactory consumes, by handing a Retrofit from the
 * provider to ApiModule.provideCardEventService. The static method carries the null check, so
 * get() and direct callers get the same guarantee.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.card.CardEventService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CardEventServiceFactory implements Factory<CardEventService> {

    private final ApiModule module;
    private final Provider<Retrofit> clientProvider;

    public CardEventServiceFactory(ApiModule module, Provider<Retrofit> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static CardEventServiceFactory create(ApiModule module, Provider<Retrofit> clientProvider) {
        return new CardEventServiceFactory(module, clientProvider);
    }

    public static CardEventService provideCardEventService(ApiModule instance, Retrofit retrofit) {
        // Throws a NullPointerException with the message below if the module yields null.
        return Preconditions.checkNotNull(instance.provideCardEventService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CardEventService get() {
        // The Retrofit is fetched on each call before the module method runs.
        return provideCardEventService(module, clientProvider.get());
    }
}
