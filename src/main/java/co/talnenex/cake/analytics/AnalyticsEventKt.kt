/*
 * Sorts analytics events into login and sign-up groups. Each group covers the plain, Facebook and
 * Google variants, and every other event returns false.
 */
package co.talnenex.cake.analytics

fun AnalyticsEvent.isLogInMethod(): Boolean {
    return when (this) {
        AnalyticsEvent.LOGIN,
        AnalyticsEvent.LOGIN_FACEBOOK,
        AnalyticsEvent.LOGIN_GOOGLE -> true
        else -> false
    }
}

fun AnalyticsEvent.isSignUpMethod(): Boolean {
    return when (this) {
        AnalyticsEvent.SIGNUP,
        AnalyticsEvent.SIGNUP_FACEBOOK,
        AnalyticsEvent.SIGNUP_GOOGLE -> true
        else -> false
    }
}
