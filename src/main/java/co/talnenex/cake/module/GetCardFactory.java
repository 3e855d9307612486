/*
 * Assembles GetCard from a CardStackService and a CardsRepository via DomainModule.provideGetCard;
 * those are the types that CardStackServiceFactory and CardsRepositoryFactory produce. It has no
 * static create and is built through its public constructor.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.card.CardStackService;
import co.talnenex.cake.api.card.GetCard;
import co.talnenex.cake.cardstack.repository.CardsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetCardFactory implements Factory<GetCard> {

    private final DomainModule module;
    private final Provider<CardStackService> cardStackServiceProvider;
    private final Provider<CardsRepository> cardsRepositoryProvider;

    public GetCardFactory(DomainModule module, Provider<CardStackService> cardStackServiceProvider, Provider<CardsRepository> cardsRepositoryProvider) {
        this.module = module;
        this.cardStackServiceProvider = cardStackServiceProvider;
        this.cardsRepositoryProvider = cardsRepositoryProvider;
    }

    @Override
    public GetCard get() {
        // The service is resolved before the repository, the order provideGetCard takes them, and
        // both are requested on every call.
        return provideGetCard(module, cardStackServiceProvider.get(), cardsRepositoryProvider.get());
    }

    public static GetCard provideGetCard(DomainModule instance, CardStackService cardStackService, CardsRepository cardsRepository) {
        // A null GetCard throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideGetCard(cardStackService, cardsRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
