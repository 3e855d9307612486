/*
 * Converts network news feed configs into NewsFeedConfig, replacing each null field with the same
 * default the constructor uses.
 */
package co.talnenex.cake.common.model

import co.talnenex.cake.api.config.ApiNewsFeedConfig
import co.talnenex.cake.api.config.ApiTaboolaPlacementRequestConfig

/**
 * contentType is always "mix", whatever the server sends. nextBatchEnabled reads
 * getNextBatchEnabled, and nextRandomUnifiedIdEnabled reads setRandomUnifiedIdEnabled.
 */
fun ApiNewsFeedConfig.fromApi() =
    NewsFeedConfig(
        enabled = enabled ?: true,
        placement = placement ?: "lock_screen",
        placementRequests = if (taboolaPlacementRequests.isNullOrEmpty()) {
            // When the server list is null or empty, the shared three-entry default is reused, not
            // a copy of it.
            defaultPlacementRequests
        } else {
            taboolaPlacementRequests.toTaboolaPlacementRequests()
        },
        toolbarLabel = toolbarLabel ?: "Discover",
        cardTopLabel = cardTopLabel ?: "Recommended for you",
        showSponsoredLabel = showSponsoredLabel ?: true,
        openFeedOnToolbarClick = openFeedOnToolbarClick ?: true,
        enableFeedVerticalSwipe = enableFeedVerticalSwipe ?: false,
        preloadRequestCount = preloadRequestCount ?: 1,
        requestCount = requestCount ?: 1,
        nextBatchEnabled = getNextBatchEnabled ?: false,
        setUnifiedIdEnabled = setUnifiedIdEnabled ?: false,
        nextRandomUnifiedIdEnabled = setRandomUnifiedIdEnabled ?: false,
        showRandomArticle = showRandomArticle ?: false,
        recommendationSourceType = recommendationSourceType ?: "home",
        contentType = "mix",
        publisherId = publisherId ?: "your-taboola-publisher-id",
        imageQuality = imageQuality ?: 0.25f
    )

/**
 * A null list gives an empty result, and entries whose placement is null or empty are dropped; for
 * example, three entries with placements "lock_screen", "" and null produce one NewsFeedConfig.
 */
fun List<ApiNewsFeedConfig>?.fromApiList(): ArrayList<NewsFeedConfig> =
    ArrayList<NewsFeedConfig>().also {
        if (this != null) {
            this.filter { !it.placement.isNullOrEmpty() }.forEach { newsFeedResponse ->
                it.add(newsFeedResponse.fromApi())
            }
        }
    }

/**
 * Three placements, each asking for one item of content type mix; the list is shared by reference
 * wherever it is used as a default.
 */
val defaultPlacementRequests = arrayListOf(
    TaboolaPlacementRequestConfig(
        "welcome_taboola",
        1,
        "mix"
    ),
    TaboolaPlacementRequestConfig(
        "AC-welcome-taboola",
        1,
        "mix"
    ),
    TaboolaPlacementRequestConfig(
        "welcome_taboola_2",
        1,
        "mix"
    )
)

/**
 * Copies each entry's placement, request count and content type unchanged and in order; null or
 * empty input gives an empty list.
 */
private fun ArrayList<ApiTaboolaPlacementRequestConfig>?.toTaboolaPlacementRequests(): ArrayList<TaboolaPlacementRequestConfig> =
    ArrayList<TaboolaPlacementRequestConfig>().also {
        if (!this.isNullOrEmpty()) {
            this.forEach { apiTaboolaPlacementRequestConfig ->
                it.add(
                    TaboolaPlacementRequestConfig(
                        apiTaboolaPlacementRequestConfig.taboolaPlacement,
                        apiTaboolaPlacementRequestConfig.requestCount,
                        apiTaboolaPlacementRequestConfig.contentType
                    )
                )
            }
        }
    }
