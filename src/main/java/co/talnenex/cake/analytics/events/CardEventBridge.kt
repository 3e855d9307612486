package co.talnenex.cake.analytics.events

import co.talnenex.cake.api.card.CardEventService
import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.schedulers.Schedulers

/**
 * Hands each card click on to the server's card log of the signed-in user. A failed log is
 * dropped: the click has already been handled on screen.
 */
class CardEventBridge(
    private val cardEventService: CardEventService,
    private val preferencesManager: PreferencesManager
) {

    fun onCardClick(cardType: String, placement: CardStackPlacement) {
        cardEventService.trackCardEvent(preferencesManager.userId, CardEventService.CardEventBody.click(cardType, placement))
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }
}
