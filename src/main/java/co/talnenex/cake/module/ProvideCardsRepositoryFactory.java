/*
 * Supplies a CardsRepository by resolving an Application, a Gson and an AppConfig from their
 * providers and passing them to CardsRepositoryModule. Each get() resolves all three again and
 * calls the module again, so whether callers share a repository depends on the providers and the
 * module, not on this class. The static helper carries the null check, so get() and direct callers
 * fail the same way.
 */
package co.talnenex.cake.module;

import android.app.Application;

import co.talnenex.cake.cardstack.repository.CardsRepository;
import co.talnenex.cake.common.AppConfig;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds CardsRepository through CardsRepositoryModule.provideChargingScreenCardsRepository.
 * ProvideOfflineCardsRepositoryFactory takes the same inputs and yields the same type but calls a
 * different module method, so keep the two apart when wiring.
 */
public final class ProvideCardsRepositoryFactory implements Factory<CardsRepository> {
  private final CardsRepositoryModule repositoryModule;

  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Named clientSettingsProvider, but it yields AppConfig, which becomes the third module
   * argument.
   */
  private final Provider<AppConfig> clientSettingsProvider;

  public ProvideCardsRepositoryFactory(
      CardsRepositoryModule repositoryModule,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<AppConfig> clientSettingsProvider) {
    this.repositoryModule = repositoryModule;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
    this.clientSettingsProvider = clientSettingsProvider;
  }

  public static ProvideCardsRepositoryFactory create(
      CardsRepositoryModule repositoryModule,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<AppConfig> clientSettingsProvider) {
    return new ProvideCardsRepositoryFactory(
        repositoryModule, applicationProvider, gsonProvider, clientSettingsProvider);
  }

  /**
   * Static path for callers holding resolved values. The result of
   * provideChargingScreenCardsRepository is null-checked, and a null throws NullPointerException
   * with the message below.
   */
  public static CardsRepository provideCardsRepository(
      CardsRepositoryModule instance,
      Application application,
      Gson gson,
      AppConfig clientSettings) {
    return Preconditions.checkNotNull(
        instance.provideChargingScreenCardsRepository(application, gson, clientSettings),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CardsRepository get() {
    // Arguments resolve left to right: application, then gson, then config.
    return provideCardsRepository(
        repositoryModule,
        applicationProvider.get(),
        gsonProvider.get(),
        clientSettingsProvider.get());
  }
}
