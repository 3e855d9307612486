/*
 * Turns incoming notification bundles, URIs and intent actions into one string key, and
 * handleExtraString maps that key onto a navigation call on the attached OfferInfoView. The bundle
 * path can first report offer-of-day tracking data and finish the view, and only then routes on
 * its "source" value. The URI and intent paths always pass an empty notification map. When no view
 * is attached, nothing is routed or saved.
 */
package co.talnenex.cake.deeplink.presenter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.URLUtil
import co.talnenex.cake.appterms.presenter.AppTermsMode
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.offer.contract.OfferInfoView
import co.talnenex.cake.rateus.data.RateUsLocalSource
import co.talnenex.cake.rateus.entity.RateUsEntity
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject

class DeeplinkParserPresenter @Inject constructor(
    private val rateUsRepository: RateUsLocalSource,
    private val androidUtils: AndroidUtils,
    private val preferencesManager: PreferencesManager
) : BasePresenter<OfferInfoView>() {

    /**
     * Tracking runs before routing, so a bundle that holds both "offer_of_day" and "source"
     * reports tracking and calls finish before the source key is handled. The full bundle map is
     * forwarded so that the "rate_us" key can build its entity.
     */
    fun handleNotificationBundle(bundle: Bundle) {
        val data = androidUtils.bundleToMap(bundle)

        data["offer_of_day"]?.let {
            // Only the two offer keys are copied, and "offer_id" is added only when the bundle has
            // it.
            val dataMap = hashMapOf<String, String>()
            dataMap["offer_of_day"] = it
            data["offer_id"]?.let { dataMap["offer_id"] = it  }

            target?.showTrackingData(dataMap)
            target?.finish()
        }

        data["source"]?.let { handleExtraString(it, data) }
    }

    fun handleUri(data: Uri) {
        // For this host the key is the path with every slash removed, so "/deeplink_faq" becomes
        // "deeplink_faq". Any other host routes only through its "source" query parameter.
        if(data.host == "go.app.example") {
            data.path?.let {
                handleExtraString(it.replace("/",""), mapOf())
            }
        } else {
            data.getQueryParameter("source")?.let { handleExtraString(it, mapOf()) }

        }
    }

    /**
     * The intent action itself is the routing key, and a null action does nothing.
     */
    fun handleIntent(intent: Intent) {
        intent.action?.let { action ->
            handleExtraString(action, mapOf())
        }
    }

    /**
     * Several keys share one screen. "deeplink_more" and the three survey or app keys pass the key
     * on to showInstantScreen, while "deeplink_instant" calls it with no argument. The whole body,
     * including the rate-us save, is skipped when target is null.
     */
    fun handleExtraString(extraString: String, notificationData: Map<String, String>) {
        target?.let {
            Log.d("CheckBonus","handleExtraString extraString - $extraString")
            when (extraString) {
                "deeplink_profile" -> it.showProfileScreen()
                "deeplink_more" -> {
                    Log.d("CheckBonus","handleExtraString DEEP_LINK_MORE - $extraString")
                    it.showInstantScreen(extraString)
                }
                "deeplink_surveys",
                "deeplink_apps_ayet",
                "deeplink_apps_seldara" -> {
                    it.showInstantScreen(extraString)
                }
                "deeplink_daily_special" -> it.showDailySpecials()
                "deeplink_watch_section" -> it.showWatchScreen()
                "deeplink_cashe_back_offers" -> it.showUseButtonPartnersScreen()
                "deeplink_playtime",
                "deeplink_win_prize" -> it.showWinPrizeScreen()
                "deeplink_gift" -> it.showGiftShopScreen()
                "deeplink_faq" -> it.openFaqScreen(AppTermsMode.FAQ)
                "deeplink_invite_friends" -> it.openInviteFriendsScreen()
                "deeplink_change_password" -> it.openChangePasswordScreen()
                "deeplink_reward_video" -> it.showRewardVideoScreen()

                "deeplink_instant" -> {
                    Log.d("CheckBonus","handleExtraString DEEP_LINK_INSTANT - $extraString")
                    it.showInstantScreen()
                }
                "deeplink_swipe" -> {
                    // ignored
                }
                "deeplink_rateus" -> {
                    it.showRateUs()
                }
                "rate_us" -> {
                    // This key stores data instead of navigating. Because it reads the
                    // notification map, a key that arrives through a URI or an intent saves an
                    // entity built from an empty map.
                    rateUsRepository.saveRateUs(RateUsEntity.fromMap(notificationData))
                }
                else -> {
                    // A key not listed above is opened as a web page only when URLUtil accepts it
                    // as an http or https URL; anything else is dropped silently.
                    if (URLUtil.isNetworkUrl(extraString)) {
                        Log.d("CheckBonus","handleExtraString extraString.isNetworkURL() - $extraString")
                        it.showWebPage(extraString)
                    }
                }
            }
        }
    }
}
