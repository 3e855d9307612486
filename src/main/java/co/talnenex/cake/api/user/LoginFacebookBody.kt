/*
 * Carries a Facebook login token, user id and an optional referral code.
 */
package co.talnenex.cake.api.user

import androidx.annotation.Keep

@Keep
data class LoginFacebookBody(
    val token: String,
    val userId: String,
    val referral_code: String?
)
