/*
 * Carries an error code and an optional server message. errorMessage uses the localized retry
 * string when the message is null or empty.
 */
package co.talnenex.cake.api

import androidx.annotation.Keep
import co.giftloop.R
import co.talnenex.cake.ChargerPay

@Keep
data class ApiError(
        val code: Int,
        private val message: String?
) {
    val errorMessage: String
        get() = when {
            message != null && message.isNotEmpty() -> message
            else -> ChargerPay.getAppContext().getString(R.string.error_please_try_again)
        }
}
