package co.talnenex.cake.bannerads

import android.app.Activity
import co.talnenex.cake.ads.MoPubInitializer
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.AnalyticsTracker
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Loads the banner of a placement across the given width; a failed load ends in an error.
 */
class BannerAdsInteractor @Inject constructor(
    private val adsManager: MoPubInitializer,
    private val analyticsTracker: AnalyticsTracker,
    private val moPubViewProvider: MoPubViewProvider
) {
    fun load(activity: Activity, placement: BannerPlacement, widthPx: Int): Observable<MoPubView> =
        Observable.create { emitter ->
            adsManager.initialize(activity, AD_UNIT_ID)
            val banner = moPubViewProvider.bannerView(AD_UNIT_ID, widthPx)
            banner.bannerAdListener = object : MoPubView.BannerAdListener {
                override fun onBannerLoaded(banner: MoPubView) = emitter.onNext(banner)

                override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode) {
                    emitter.tryOnError(IllegalStateException("$placement banner: $errorCode"))
                }

                override fun onBannerClicked(banner: MoPubView) =
                    analyticsTracker.trackEvent(AnalyticsEvent.BANNER_AD_CLICK, mapOf("placement" to placement.toString()))

                override fun onBannerExpanded(banner: MoPubView) = Unit

                override fun onBannerCollapsed(banner: MoPubView) = Unit
            }
            emitter.setCancellable { banner.destroy() }
            banner.loadAd()
        }

    companion object {
        private const val AD_UNIT_ID = "YOUR_MOPUB_AD_UNIT_ID"
    }
}
