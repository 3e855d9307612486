/*
 * Callback reporting a card click with its type and an optional stack placement.
 */
package co.talnenex.cake.cardstack.listener

import co.talnenex.cake.cardstack.CardStackPlacement

interface CardEventListener {
    fun onCardClick(cardType: String, placement: CardStackPlacement?)
}
