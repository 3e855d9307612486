package co.talnenex.cake.cardstack

/**
 * Where a card stack is shown; each placement has its own stack config and card queue.
 */
enum class CardStackPlacement {
    WATCH_SECTION,
    CHARGING_SCREEN,
    LOCK_SCREEN
}
