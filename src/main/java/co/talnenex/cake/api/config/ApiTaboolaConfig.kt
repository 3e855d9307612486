/*
 * Configures one Taboola content request: the placement, how many items, next-batch paging,
 * unified-ID options, random-article display, publisher, recommendation source and content type.
 */
package co.talnenex.cake.api.config

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson builds the object without a no-arg constructor and every
 * missing key stays null.
 */
class ApiTaboolaConfig(
        @SerializedName("PLACEMENT") val placement: String?,
        @SerializedName("REQUEST_COUNT") val requestCount: Int?,
        @SerializedName("GET_NEXT_BATCH_ENABLED") val getNextBatchEnabled: Boolean?,
        @SerializedName("SET_UNIFIED_ID_ENABLED") val setUnifiedIdEnabled: Boolean?,
        @SerializedName("SET_RANDOM_UNIFIED_ID_ENABLED") val setRandomUnifiedIdEnabled: Boolean?,
        @SerializedName("SHOW_RANDOM_ARTICLE") val showRandomArticle: Boolean?,
        @SerializedName("PUBLISHER_ID") val publisherId: String?,
        @SerializedName("RECOMMENDATION_SOURCE_TYPE") val recommendationSourceType: String?,
        @SerializedName("CONTENT_TYPE") val contentType: String?
)
