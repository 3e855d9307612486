/*
 * Opens the offerwall from the more section, with this presenter acting as the request callback. A
 * returned intent is started on the view, a missing ad shows OFFERWALL_ERROR, and a request error
 * shows NETWORK_ERROR.
 */
package co.talnenex.cake.providers.presenter

import android.content.Intent
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.cards.view.CardActivityView
import co.talnenex.cake.common.BasePresenter
import com.fyber.ads.AdFormat
import com.fyber.requesters.RequestCallback
import com.fyber.requesters.RequestError
import javax.inject.Inject

class MoreSectionProviderPresenter @Inject constructor(
        private val analyticsTracker: AnalyticsTracker,
        private val fyberOfferWallWrapper: FyberOfferWallWrapper
) : BasePresenter<CardActivityView>(), RequestCallback {

    override fun onAdAvailable(intent: Intent) {
        target?.startActivity(intent)
    }

    override fun onAdNotAvailable(adFormat: AdFormat) {
        target?.showError(ErrorMessage.OFFERWALL_ERROR)
    }

    override fun onRequestError(requestError: RequestError) {
        target?.showError(ErrorMessage.NETWORK_ERROR)
    }

    fun openOfferWall() {
        analyticsTracker.trackInstantMoreClick()
        // The click is tracked before this check, so it is counted even when no activity is
        // available and no request is made.
        target?.getActivity()?.let {
            fyberOfferWallWrapper.requestOfferWall(this, it)
        }
    }
}
