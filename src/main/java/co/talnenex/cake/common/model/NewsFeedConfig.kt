/*
 * News feed settings for one placement, read through TaboolaSettings and a few getters for the
 * private flags.
 */
package co.talnenex.cake.common.model

/**
 * Defaults match the fallbacks in fromApi. placementRequests defaults to the top-level
 * defaultPlacementRequests instance itself, so every config built with that default shares one
 * mutable list, and a change to it shows in all of them.
 */
class NewsFeedConfig(
    private val enabled: Boolean = true,
    val placement: String = "lock_screen",
    val placementRequests: ArrayList<TaboolaPlacementRequestConfig> = defaultPlacementRequests,
    val toolbarLabel: String = "Discover",
    private val cardTopLabel: String = "Recommended for you",
    private val showSponsoredLabel: Boolean = true,
    private val openFeedOnToolbarClick: Boolean = true,
    private val enableFeedVerticalSwipe: Boolean = false,

    val preloadRequestCount: Int = 1,
    override val requestCount: Int = 1,
    override val nextBatchEnabled: Boolean = false,
    override val setUnifiedIdEnabled: Boolean = false,
    override val nextRandomUnifiedIdEnabled: Boolean = false,
    override val showRandomArticle: Boolean = false,
    override val recommendationSourceType: String = "home",
    override val contentType: String = "mix",
    override val publisherId: String = "your-taboola-publisher-id",
    private val imageQuality: Float = 0.25f
) :
    TaboolaSettings {

    /**
     * enabled, openFeedOnToolbarClick and enableFeedVerticalSwipe are private, so these methods
     * are their only readers outside the class; cardTopLabel, showSponsoredLabel and imageQuality
     * have no getter and appear only in toString.
     */
    fun isEnabled() = enabled

    fun isOpenFeedOnToolbarClick(): Boolean = openFeedOnToolbarClick

    fun isFeedVerticalSwipeEnabled(): Boolean = enableFeedVerticalSwipe

    override fun toString(): String {
        return """NewsFeedConfig(enabled = $enabled 
placement = $placement 
placementRequests = $placementRequests 
toolbarLabel = $toolbarLabel 
cardTopLabel = $cardTopLabel 
showSponsoredLabel = $showSponsoredLabel 
openFeedOnToolbarClick = $openFeedOnToolbarClick 
enableFeedVerticalSwipe = $enableFeedVerticalSwipe 
preloadRequestCount = $preloadRequestCount 
requestCount = $requestCount 
nextBatchEnabled = $nextBatchEnabled 
setUnifiedIdEnabled = $setUnifiedIdEnabled 
nextRandomUnifiedIdEnabled = $nextRandomUnifiedIdEnabled 
showRandomArticle = $showRandomArticle 
recommendationSourceType = $recommendationSourceType 
contentType = $contentType 
publisherId = $publisherId 
imageQuality = $imageQuality)"""
    }
}
