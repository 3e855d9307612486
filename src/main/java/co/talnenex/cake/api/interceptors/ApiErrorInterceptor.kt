/*
 * OkHttp interceptor that reports each request's outcome on three relays and turns failures into
 * thrown exceptions. intercept forwards the request and publishes the response status.
 * checkResponse then parses the body of a non-successful response into an ApiError and throws it.
 * Anything thrown along that path, including that ApiErrorException, goes through mapError, which
 * picks the relay and decides whether to wrap the error.
 */
package co.talnenex.cake.api.interceptors

import co.talnenex.cake.api.ApiError
import co.talnenex.cake.api.ApiEvent
import co.talnenex.cake.api.ApiStatus
import co.talnenex.cake.api.ConnectionError

import co.talnenex.cake.common.ApiErrorException

import com.jakewharton.rxrelay2.PublishRelay

import com.google.gson.Gson

import java.io.IOException
import java.net.SocketTimeoutException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApiErrorInterceptor @Inject constructor(
        private val apiStatusPublishRelay: PublishRelay<ApiStatus>,
        private val apiErrorPublishRelay: PublishRelay<ApiError>,
        private val requestErrorPublishRelay: PublishRelay<ApiEvent>,
        private val gson: Gson
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            val originalRequest = request.newBuilder()
                    .build()
            val originalResponse = chain.proceed(originalRequest)
            // This is published for every response that arrives, including error codes, before its
            // body is checked.
            apiStatusPublishRelay.accept(ApiStatus(originalResponse.code, originalResponse.request.url.toUrl()))
            return checkResponse(originalResponse)
        } catch (throwable: Throwable) {
            // An ApiErrorException from checkResponse also lands here and falls to the else
            // branch. For example, code 5 with message "x" becomes "<url> Code: 5 Message: x"
            // wrapped in UrlRequestException.
            throw mapError(request, throwable)
        }
    }

    private fun checkResponse(response: Response)
            : Response {
        if (!response.isSuccessful && response.body != null) {
            // peekBody copies the body, so the response returned below still has it unread. The
            // isSuccessful guard matters because Retrofit's error() rejects a successful raw
            // response.
            val responseBody = retrofit2.Response.error<Any>(response.peekBody(Long.MAX_VALUE), response).errorBody()
            val jsonBody = responseBody?.string() ?: ""
            // An empty error body skips parsing, and the failed response is returned unchanged.
            if (jsonBody.isNotEmpty()) {
                val apiError = gson.fromJson(jsonBody, ApiError::class.java)
                apiErrorPublishRelay.accept(apiError)
                throw ApiErrorException(apiError)
            }
        }
        return response
    }

    private fun mapError(request: Request, throwable: Throwable): Throwable {
        return when {
            throwable is SocketTimeoutException -> {
                apiStatusPublishRelay.accept(ApiStatus(statusCode = 408, url = request.url.toUrl()))
                throwable
            }
            throwable.isInternetConnectionError() -> {
                requestErrorPublishRelay.accept(ConnectionError(throwable))
                throwable
            }
            // Cancelled calls are passed through without being reported
            throwable is IOException && throwable.message == "Canceled" -> {
                throwable
            }
            else -> {
                requestErrorPublishRelay.accept(ApiEvent(throwable))
                UrlRequestException("${request.url.toUrl()} ${throwable.errorLog()}", throwable)
            }
        }
    }

}
