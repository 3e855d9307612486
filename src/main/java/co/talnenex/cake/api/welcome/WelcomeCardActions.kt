package co.talnenex.cake.api.welcome

/**
 * What the user did on a welcome card; sent by name in the card-action path.
 */
enum class WelcomeCardActions {
    NEXT
}
