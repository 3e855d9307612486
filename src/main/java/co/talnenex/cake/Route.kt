package co.talnenex.cake

/**
 * Where the start screens send the user next.
 */
enum class Route {
    HOME, SIGN_UP, LOGIN, EMAIL_VERIFY, PHONE_VERIFY, SENSE_360, WELCOME_SCREEN, FINISH
}
