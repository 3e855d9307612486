package co.talnenex.cake.cardstack.presenter.webPage

import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.EventTracker
import co.talnenex.cake.api.card.WebPageCard
import co.talnenex.cake.cardstack.target.webPage.WebViewCardTarget
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.pointsbar.model.PointsUpdate
import co.talnenex.cake.utils.PreferencesManager
import com.jakewharton.rxrelay2.PublishRelay
import javax.inject.Inject

/**
 * Shows the card's web page and bridges the page's script calls (under "JSInterface") to the card:
 * coins it grants, the apps and article screens, links and the swipe to the next card. T names the
 * card's own target type; any WebViewCardTarget can be taken as target.
 */
open class WebViewCardPresenter<T : WebViewCardTarget> @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val pointsUpdatedRelay: PublishRelay<PointsUpdate>,
    private val analyticsTracker: EventTracker
) : BasePresenter<WebViewCardTarget>() {

    fun onCreate(card: WebPageCard) {
        target?.addJavaScriptInterface(WebViewJavaScriptInterface(this), JS_INTERFACE_NAME)
        target?.loadUrl(card.info.url)
    }

    fun onWebViewPageStarted() {
        target?.showProgress()
    }

    /**
     * The page learns who is watching once it is loaded.
     */
    fun onWebViewPageFinished() {
        target?.hideProgress()
        target?.setUserID(preferencesManager.userId)
    }

    fun onBecomeVisibleToUser() {
        analyticsTracker.trackEvent(AnalyticsEvent.INFO_CARD_IMPRESSION, null)
    }

    fun onAppsClick() {
        target?.onAppsClick()
    }

    fun onArticlesClick() {
        target?.showArticleScreen()
    }

    fun onOpenWebPage(url: String) {
        target?.openWebPage(url)
    }

    fun onCoinsEarned(coins: Int) {
        pointsUpdatedRelay.accept(PointsUpdate(coins))
    }

    /**
     * A page finishing while the card is off screen does not move the stack.
     */
    fun onCardComplete() {
        if (target?.isVisibleToUser == true) {
            target?.swipeNextCard()
        }
    }

    override fun onDestroy() {
        target?.removeJavaScriptInterface()
        super.onDestroy()
    }

    companion object {
        const val JS_INTERFACE_NAME = "JSInterface"
    }
}
