/*
 * API base URL with a display name; DefaultEndpoint is used when nothing is stored.
 */
package co.talnenex.cake.devtools.apiswitcher

open class Endpoint(val url: String, val endpointName: String) {

    object DefaultEndpoint : Endpoint("https://api.app.example/", "Default")
}
