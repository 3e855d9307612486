package co.talnenex.cake.analytics

/**
 * The share card reports here which share option the user picked and when the card closed.
 */
interface ShareCardAnalytics {
    fun trackEmailShareClick()
    fun trackCopyLinkClick()
    fun trackMessengerShareClick()
    fun trackFacebookShareClick()
    fun trackSmsShareClick()
    fun trackOtherShareClick()
    fun onShareCardClosed()
}
