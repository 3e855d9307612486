/*
 * Persists the API endpoint URL under a single preferences key.
 */
package co.talnenex.cake.devtools.apiswitcher

import android.content.SharedPreferences
import co.talnenex.cake.common.cache.BasePreferences
import javax.inject.Inject

class EndpointPreferences @Inject constructor(preferences: SharedPreferences) : BasePreferences(preferences) {

    companion object Keys {
        private const val API_ENDPOINT_KEY = "endpoint"
    }

    fun loadEndpoint(): Endpoint {
        val savedEndpoint = getString(API_ENDPOINT_KEY)
        // An empty stored string means no custom value and gives DefaultEndpoint. Any other string
        // becomes an endpoint named Custom Endpoint.
        return if (savedEndpoint.isEmpty()) {
            Endpoint.DefaultEndpoint
        } else {
            Endpoint(savedEndpoint, "Custom Endpoint")
        }
    }

    fun saveEndpoint(value: String) {
        // No validation happens here; the value is stored as given.
        putStringNow(API_ENDPOINT_KEY, value)
    }
}
