/*
 * Opens an ad-network offer wall for the attached offerwall view and logs the click to analytics.
 * onCreate builds the AdManager through the factory and tags it with the stored user id as its
 * player id. So onCreate must run before showOfferWall.
 */
package co.talnenex.cake.apps.presenter

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.offerwall.view.OfferwallView
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject

class SeldaRaPresenter @Inject constructor(private val factory: SeldaRaFactory,
                                         private val preferencesManager: PreferencesManager,
                                         private val analyticsTracker: AnalyticsTracker) : BasePresenter<OfferwallView>() {
    /**
     * Assigned only in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var seldaRa: app.ads.AdManager

    fun showOfferWall() {
        seldaRa.showOfferWall(target?.getActivity())
        analyticsTracker.trackInstantSeldaraClick()
    }

    override fun onCreate() {
        seldaRa = factory.createSeldaRa().apply {
            setPlayerMetaData(app.ads.PlayerMetaData.Builder().setPlayerId(preferencesManager.userId).build())
        }
    }
}
