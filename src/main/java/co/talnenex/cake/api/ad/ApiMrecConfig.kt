/*
 * Gson maps two JSON keys onto this config: an optional list of error strings and a delay in
 * seconds.
 */
package co.talnenex.cake.api.ad

import com.google.gson.annotations.SerializedName

data class ApiMrecConfig(
    @SerializedName("MOPUB_STOP_REQUEST_ERRORS") val mopubErrorsToStopRequest: List<String>?,
    @SerializedName("DEFAULT_ERROR_TIMEOUT_SECONDS") val stopRequestsDelaySeconds: Long
)
