/*
 * Helpers for ApiErrorInterceptor: a log text that is empty unless the error is an
 * ApiErrorException, and a connection-error test.
 */
package co.talnenex.cake.api.interceptors

import co.talnenex.cake.common.ApiErrorException

import java.net.ConnectException
import java.net.UnknownHostException

fun Throwable.errorLog(): String {
    return when (this) {
        is ApiErrorException -> "Code: ${apiError.code} Message: ${apiError.errorMessage}"
        else -> ""
    }
}

fun Throwable.isInternetConnectionError() = this is UnknownHostException || this is ConnectException
