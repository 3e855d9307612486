/*
 * Wraps an ApiError so that its errorMessage becomes the exception's localized message.
 */
package co.talnenex.cake.common

import co.talnenex.cake.api.ApiError

open class ApiErrorException(val apiError: ApiError) : Exception() {
    override fun getLocalizedMessage(): String {
        return apiError.errorMessage
    }
}
