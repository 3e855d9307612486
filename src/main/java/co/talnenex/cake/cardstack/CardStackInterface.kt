package co.talnenex.cake.cardstack

/**
 * Anything that hosts or shows a card stack tells which stack it is; card fragments read it from
 * their hosting context and the card targets hand it to their presenters (null when not known).
 */
interface CardStackInterface {
    val placement: CardStackPlacement?

    /**
     * A tap at the given window coordinates while this card is the one showing; ignored unless
     * overridden.
     */
    fun performClickOnCard(currentX: Float, currentY: Float) {
    }
}
