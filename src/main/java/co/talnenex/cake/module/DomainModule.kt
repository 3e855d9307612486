package co.talnenex.cake.module

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.card.CardStackService
import co.talnenex.cake.api.card.GetCard
import co.talnenex.cake.api.welcome.WelcomeApi
import co.talnenex.cake.cardstack.repository.CardsRepository
import co.talnenex.cake.preferences.AppPreferencesManager
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.welcome.usecase.WelcomeCardStackUseCase
import dagger.Module
import dagger.Provides

/**
 * Use cases built from an API and the store they fill.
 */
@Module
class DomainModule {

    @Provides
    fun provideGetCard(cardStackService: CardStackService, cardsRepository: CardsRepository): GetCard =
        GetCard(cardStackService, cardsRepository)

    @Provides
    fun providePreferencesBound(preferencesManager: PreferencesManager, stack: AnalyticsTracker): AppPreferencesManager =
        AppPreferencesManager(preferencesManager, stack)

    @Provides
    fun provideWelcome(welcomeApi: WelcomeApi): WelcomeCardStackUseCase = WelcomeCardStackUseCase(welcomeApi)
}
