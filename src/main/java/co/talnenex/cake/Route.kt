package co.talnenex.cake

/**
 * Where a start-up or account screen sends the user next.
 */
enum class Route {
    HOME,
    SIGN_UP,
    LOGIN,
    EMAIL_VERIFY,
    PHONE_VERIFY,
    SENSE_360,
    WELCOME_SCREEN,
    FINISH
}
