/*
 * Sends a NEXT action to WelcomeApi as the user moves forward through the welcome cards. Each
 * instance remembers which types it has reported and the furthest position reached. For that
 * reason, one tracker has to see the whole pass through the stack. Calls that are filtered out
 * make no request and return a single placeholder value.
 */
package co.talnenex.cake.welcome.usecase

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.welcome.WelcomeApi
import co.talnenex.cake.api.welcome.WelcomeCardActions
import co.talnenex.cake.welcome.model.WelcomeCard
import io.reactivex.Observable
import javax.inject.Inject

class WelcomeCardTracker @Inject constructor(
    private val cardStackService: WelcomeApi
) {

    /**
     * A card with a null type is stored here as an empty string.
     */
    private val shownTypes = mutableListOf<String>()
    /**
     * Starts at -1 so a card at position 0 can be reported. Example: after reports at 0 and 1,
     * going back to 0 sends nothing.
     */
    private var lastPosition: Int = -1

    // Reports each card type once, and only when moving forward in the stack
    fun loadNextCard(card: WelcomeCard, position: Int): Observable<Any> =
        if (!shownTypes.contains(card.type) && !card.complete && position > lastPosition) {
            shownTypes.add(card.type ?: "")
            lastPosition = position

            cardStackService
                .executeCardAction(
                    card.type ?: "",
                    WelcomeCardActions.NEXT
                )
                .compose(
                    ApiSchedulerTransformer()
                )
        } else {
            // Emits one value, so a subscriber gets a result whether or not a request was made.
            Observable.just(Any())
        }

    companion object
}
