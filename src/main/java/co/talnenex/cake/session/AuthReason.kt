/*
 * Reasons for a user update; only CURRENT and four other *_CURRENT values keep the stored token.
 */
package co.talnenex.cake.session

enum class AuthReason {

    LOGIN, FACEBOOK_LOGIN, SIGNUP, FACEBOOK_SIGNUP, GOOGLE_SIGNUP, GOOGLE_LOGIN,
    CURRENT, CHECK_USER_CURRENT, FACEBOOK_SIGNUP_CURRENT, FACEBOOK_LOGIN_CURRENT, GOOGLE_SIGNUP_CURRENT, GOOGLE_LOGIN_CURRENT

}
