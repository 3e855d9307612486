package co.talnenex.cake.api.interceptors

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs every request to the customer-events host with that host's own Basic credentials, in place
 * of the app's bearer token. The site id and key are placeholders, like the other SDK keys here.
 */
class ApiDefaultService : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", Credentials.basic(SITE_ID, API_KEY))
                .build()
        )

    companion object {
        private const val SITE_ID = "YOUR_CUSTOMER_EVENTS_SITE_ID"
        private const val API_KEY = "YOUR_CUSTOMER_EVENTS_API_KEY"
    }
}
