package co.talnenex.cake.analytics

/**
 * How the user got in; the switch maps beside it sort these into sign-up and log-in branches.
 */
enum class AuthType {
    SIGNUP, SIGNUP_FACEBOOK, SIGNUP_GOOGLE, LOGIN, LOGIN_FACEBOOK, LOGIN_GOOGLE
}
