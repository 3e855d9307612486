/*
 * Describes the news feed from remote JSON: whether it shows, its placement, its labels and
 * gestures, and the Taboola requests that fill it. Every field is nullable with no default, so any
 * key left out comes back null and each caller picks its own fallback.
 */
package co.talnenex.cake.api.config

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The PLACEMENT through RECOMMENDATION_SOURCE_TYPE keys match those in ApiTaboolaConfig, and
 * taboolaPlacementRequests holds one ApiTaboolaPlacementRequestConfig per requested placement.
 */
class ApiNewsFeedConfig(
        @SerializedName("ENABLED") val enabled: Boolean?,
        @SerializedName("PLACEMENT") val placement: String?,
        @SerializedName("TABOOLA_PLACEMENT_REQUESTS") val taboolaPlacementRequests: ArrayList<ApiTaboolaPlacementRequestConfig>?,
        @SerializedName("TOOLBAR_LABEL") val toolbarLabel: String?,
        @SerializedName("CARD_TOP_LABEL") val cardTopLabel: String?,
        @SerializedName("SHOW_SPONSORED_LABEL") val showSponsoredLabel: Boolean?,
        @SerializedName("OPEN_FEED_ON_TOOLBAR_CLICK") val openFeedOnToolbarClick: Boolean?,
        @SerializedName("ENABLE_FEED_VERTICAL_SWIPE") val enableFeedVerticalSwipe: Boolean?,
        @SerializedName("PRELOAD_REQUEST_COUNT") val preloadRequestCount: Int?,
        @SerializedName("REQUEST_COUNT") val requestCount: Int?,
        @SerializedName("GET_NEXT_BATCH_ENABLED") val getNextBatchEnabled: Boolean?,
        @SerializedName("SET_UNIFIED_ID_ENABLED") val setUnifiedIdEnabled: Boolean?,
        @SerializedName("SET_RANDOM_UNIFIED_ID_ENABLED") val setRandomUnifiedIdEnabled: Boolean?,
        @SerializedName("SHOW_RANDOM_ARTICLE") val showRandomArticle: Boolean?,
        @SerializedName("PUBLISHER_ID") val publisherId: String?,
        @SerializedName("RECOMMENDATION_SOURCE_TYPE") val recommendationSourceType: String?,
        @SerializedName("IMAGE_QUALITY") val imageQuality: Float?
)
