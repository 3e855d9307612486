/*
 * Carries a Google login token and a referral code, both required non-null.
 */
package co.talnenex.cake.api.user

import androidx.annotation.Keep

@Keep
data class LoginGoogleBody (val token: String,
                            val referral_code: String)
