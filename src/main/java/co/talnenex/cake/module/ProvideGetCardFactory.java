/*
 * Supplies GetCard by resolving a CardStackService and a CardsRepository and passing both to
 * DomainModule. Unlike most factories here, the static create takes resolved values and returns
 * GetCard itself rather than a factory. There is no static constructor helper, so the factory is
 * built with new.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.card.CardStackService;
import co.talnenex.cake.api.card.GetCard;
import co.talnenex.cake.cardstack.repository.CardsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideGetCardFactory implements Factory<GetCard> {
  private final DomainModule module;
  private final Provider<CardStackService> serviceProvider;
  /**
   * Two factories in this package yield CardsRepository, so the one behind this provider decides
   * which repository GetCard receives.
   */
  private final Provider<CardsRepository> cardsRepositoryProvider;

  public ProvideGetCardFactory(DomainModule module, Provider<CardStackService> serviceProvider,
      Provider<CardsRepository> cardsRepositoryProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.cardsRepositoryProvider = cardsRepositoryProvider;
  }

  @Override
  public GetCard get() {
    return create(module, serviceProvider.get(), cardsRepositoryProvider.get());
  }

  /**
   * Returns GetCard from DomainModule, given a CardStackService and a CardsRepository.
   * Throws NullPointerException on null.
   */
  public static GetCard create(DomainModule appModule3, CardStackService service,
      CardsRepository cardsRepository) {
    return Preconditions.checkNotNull(appModule3.provideGetCard(service, cardsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
