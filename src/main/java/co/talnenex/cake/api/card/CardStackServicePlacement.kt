package co.talnenex.cake.api.card

/**
 * A placement under the name the card stack endpoint takes.
 */
enum class CardStackServicePlacement(val state: String) {
    WATCH("watch"),
    CHARGING("charging"),
    LOCK("lock")
}
