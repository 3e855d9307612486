package co.talnenex.cake.api.card

/**
 * What the card stack reads from every card, whether a plain [Card] or a card that wraps one.
 */
interface CardInterface {
    val type: String
    val durationSeconds: Long
    val rewardCoins: Int
    val timeoutSeconds: Int
    val showBanner: Boolean
    val swappable: Boolean
    val swipeBackward: Boolean

    fun destroy()
}
