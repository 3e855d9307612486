package co.talnenex.cake

import co.talnenex.cake.api.offers.FiberService
import co.talnenex.cake.deeplink.model.FyberResponse
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Asks the partner offer feed for the offers of the current user and device. The advertising id
 * is read off the main thread first, so the request goes out with it.
 */
class FyberOfferDay @Inject constructor(
    private val androidUtils: AndroidUtils,
    private val fiberService: FiberService,
    private val preferencesManager: PreferencesManager
) {

    fun loadFyberOffers(): Observable<FyberResponse> =
        androidUtils.getAdIdInBackground()
            .flatMap { adId -> fiberService.fetchOffers(offerOptions(adId)) }

    private fun offerOptions(adId: String): Map<String, String> = mapOf(
        "uid" to preferencesManager.userId,
        "google_ad_id" to adId,
        "device_id" to androidUtils.androidId,
        "locale" to androidUtils.language,
        "os_version" to androidUtils.sdkVersion,
        "timestamp" to (System.currentTimeMillis() / 1000).toString()
    )
}
