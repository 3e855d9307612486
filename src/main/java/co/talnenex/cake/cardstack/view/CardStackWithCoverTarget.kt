package co.talnenex.cake.cardstack.view

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.api.card.CardInterface

/**
 * Target interface for [CardStackWithCoverPresenter]
 */
interface CardStackWithCoverTarget : LifecycleOwner {

    /**
     * Returns current [CardInterface] currently on top.
     */
    val currentCard: CardInterface?

    /**
     * Hides the cover layout over the card stack.
     */
    fun hideCardStackCoverLayout()

    /**
     * Performs click action on the current card.
     */
    fun performClickOnCard(currentX: Float, currentY: Float)

    /**
     * Shows the cover layout over the card stack.
     */
    fun showCardStackCoverLayout()
}
