package co.talnenex.cake.module

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.analytics.events.CardEventBridge
import co.talnenex.cake.api.card.CardEventService
import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.cardstack.listener.CardEventListener
import co.talnenex.cake.utils.PreferencesManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * Card clicks go to analytics and to the server's card log.
 */
@Module
class CardModule {

    @Provides
    @Singleton
    fun provideCardBridge(cardEventService: CardEventService, preferencesManager: PreferencesManager): CardEventBridge =
        CardEventBridge(cardEventService, preferencesManager)

    @Provides
    @Singleton
    fun provideCardEventListener(analyticsTracker: AnalyticsTracker, cardEventBridge: CardEventBridge): CardEventListener =
        object : CardEventListener {
            override fun onCardClick(cardType: String, placement: CardStackPlacement?) {
                placement ?: return
                analyticsTracker.trackCardClickByType(cardType, placement)
                cardEventBridge.onCardClick(cardType, placement)
            }
        }

    /** The invite screen's and the share-and-earn card's trackers are the app's one analytics tracker, each under its own name. */
    @Provides
    @Named("invite_friends_screen_tracker")
    fun provideStackCache(portfolioTracker: AnalyticsTracker): AnalyticsTracker = portfolioTracker

    @Provides
    @Named("share_and_earn_card_tracker")
    fun provideStackStore(stackTracker: AnalyticsTracker): AnalyticsTracker = stackTracker
}
