/*
 * Describes one entry of the news feed's placement request list, naming a placement, its item
 * count and its content type.
 */
package co.talnenex.cake.api.config

import com.google.gson.annotations.SerializedName

/**
 * All three fields are declared non-null, unlike the optional settings in the other configs.
 */
class ApiTaboolaPlacementRequestConfig(
        @SerializedName("TABOOLA_PLACEMENT") val taboolaPlacement: String,
        @SerializedName("REQUEST_COUNT") val requestCount: Int,
        @SerializedName("CONTENT_TYPE") val contentType: String
)
