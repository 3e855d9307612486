/*
 * Thin wrapper over EndpointPreferences that reads the active API endpoint and stores a new one.
 */
package co.talnenex.cake.devtools.apiswitcher

import javax.inject.Inject

class ApiSwitcher @Inject constructor(private val currentEndpoint: EndpointPreferences) {

    fun getCurrentEndpoint(): Endpoint {
        return currentEndpoint.loadEndpoint()
    }

    fun saveEndpoint(endPoint: String) {
        currentEndpoint.saveEndpoint(endPoint)
    }
}
