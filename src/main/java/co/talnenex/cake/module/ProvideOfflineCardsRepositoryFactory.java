/*
 * Supplies a second CardsRepository binding: each get() resolves an Application, a Gson and an
 * AppConfig and passes them to CardsRepositoryModule's lock-screen method. The class and its
 * static helper say offline while the module method says lock screen, so trace this binding by the
 * module call. Nothing is cached, so each get() reaches the module again.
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
 * Same Application, Gson and AppConfig inputs as ProvideCardsRepositoryFactory, but routed to
 * provideLockScreenCardsRepository. Both produce CardsRepository, so a binding that mixes them up
 * still compiles.
 */
public final class ProvideOfflineCardsRepositoryFactory implements Factory<CardsRepository> {
  private final CardsRepositoryModule repositoryModule;

  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Named clientSettingsProvider, but it yields AppConfig, the third module argument.
   */
  private final Provider<AppConfig> clientSettingsProvider;

  public ProvideOfflineCardsRepositoryFactory(
      CardsRepositoryModule repositoryModule,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<AppConfig> clientSettingsProvider) {
    this.repositoryModule = repositoryModule;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
    this.clientSettingsProvider = clientSettingsProvider;
  }

  public static ProvideOfflineCardsRepositoryFactory create(
      CardsRepositoryModule repositoryModule,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<AppConfig> clientSettingsProvider) {
    return new ProvideOfflineCardsRepositoryFactory(repositoryModule, applicationProvider,
        gsonProvider, clientSettingsProvider);
  }

  /**
   * Static path for callers holding resolved values. A null from provideLockScreenCardsRepository
   * throws NullPointerException with the message below.
   */
  public static CardsRepository provideOfflineCardsRepository(
      CardsRepositoryModule instance,
      Application application,
      Gson gson,
      AppConfig clientSettings) {
    return Preconditions.checkNotNull(
        instance.provideLockScreenCardsRepository(application, gson, clientSettings),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CardsRepository get() {
    // Providers are asked left to right, so an exception from the Application provider prevents
    // the Gson and AppConfig lookups.
    return provideOfflineCardsRepository(
        repositoryModule,
        applicationProvider.get(),
        gsonProvider.get(),
        clientSettingsProvider.get());
  }
}
