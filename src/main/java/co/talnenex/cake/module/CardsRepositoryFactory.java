/*
 * Builds the CardsRepository from an Application, a Gson and an AppConfig by calling
 * CardsRepositoryModule.provideWatchSectionCardsRepository. get() resolves all three providers in
 * parameter order and passes them, with the stored module, to the static method, which rejects a
 * null result. A CardsRepository is one of the two inputs GetCardFactory needs.
 */
package co.talnenex.cake.module;

import android.app.Application;

import co.talnenex.cake.cardstack.repository.CardsRepository;
import co.talnenex.cake.common.AppConfig;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardsRepositoryFactory implements Factory<CardsRepository> {

    private final CardsRepositoryModule module;
    private final Provider<Application> applicationProvider;
    /**
     * Gson handed to the module method as its second argument.
     */
    private final Provider<Gson> gsonProvider;
    /**
     * Supplies the AppConfig, which is passed third.
     */
    private final Provider<AppConfig> commonProvider;

    public CardsRepositoryFactory(CardsRepositoryModule module, Provider<Application> applicationProvider, Provider<Gson> gsonProvider, Provider<AppConfig> commonProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.gsonProvider = gsonProvider;
        this.commonProvider = commonProvider;
    }

    public static CardsRepositoryFactory create(CardsRepositoryModule module, Provider<Application> applicationProvider, Provider<Gson> gsonProvider, Provider<AppConfig> commonProvider) {
        return new CardsRepositoryFactory(module, applicationProvider, gsonProvider, commonProvider);
    }

    public static CardsRepository provideCardsRepository(CardsRepositoryModule instance, Application application, Gson gson, AppConfig appConfig) {
        // Delegates to provideWatchSectionCardsRepository on the module, whose name differs from
        // this method's; a null repository throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideWatchSectionCardsRepository(application, gson, appConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CardsRepository get() {
        // All three providers are queried on every call, in the order the module method expects.
        return provideCardsRepository(module, applicationProvider.get(), gsonProvider.get(), commonProvider.get());
    }
}
