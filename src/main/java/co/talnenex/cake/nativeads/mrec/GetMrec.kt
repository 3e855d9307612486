package co.talnenex.cake.nativeads.mrec

import android.app.Activity
import co.talnenex.cake.ads.MoPubInitializer
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.bannerads.MoPubViewProvider
import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.utils.TimerFactory
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Loads one MREC banner for a card. After a failure whose code the config lists, no request is made
 * for the configured number of seconds: loads fail at once meanwhile.
 */
class GetMrec @Inject constructor(
    private val moPubInitializer: MoPubInitializer,
    private val moPubViewProvider: MoPubViewProvider,
    private val timer: TimerFactory,
    private val config: AppConfig,
    private val analyticsTracker: AnalyticsTracker
) {
    private var requestsStopped = false

    fun load(activity: Activity, placement: CardStackPlacement): Observable<MoPubView> =
        Observable.create { emitter ->
            val details = mapOf("placement" to placement.toString())
            if (requestsStopped) {
                emitter.tryOnError(IllegalStateException("mrec requests stopped"))
                return@create
            }
            moPubInitializer.initialize(activity, AD_UNIT_ID)
            val mrec = moPubViewProvider.mrecView(AD_UNIT_ID)
            var loaded = false
            mrec.bannerAdListener = object : MoPubView.BannerAdListener {
                override fun onBannerLoaded(banner: MoPubView) {
                    loaded = true
                    analyticsTracker.trackEvent(AnalyticsEvent.GET_MREC_BANNER_LOADED, details)
                    emitter.onNext(banner)
                    emitter.onComplete()
                }

                override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode) {
                    analyticsTracker.trackEvent(AnalyticsEvent.GET_MREC_ERROR, details + ("error" to errorCode.toString()))
                    val mrecConfig = config.getCurrentConfig().mrecConfig
                    if (mrecConfig.containsErrorCode(errorCode)) {
                        stopRequests(mrecConfig.stopRequestsDelaySeconds)
                    }
                    emitter.tryOnError(IllegalStateException("mrec: $errorCode"))
                }

                override fun onBannerClicked(banner: MoPubView) = Unit

                override fun onBannerExpanded(banner: MoPubView) = Unit

                override fun onBannerCollapsed(banner: MoPubView) = Unit
            }
            // A loaded view belongs to its card from then on; only an unfinished load is dropped here.
            emitter.setCancellable {
                if (!loaded) {
                    analyticsTracker.trackEvent(AnalyticsEvent.GET_MREC_DISPOSED, details)
                    mrec.destroy()
                }
            }
            mrec.loadAd()
        }.subscribeOn(AndroidSchedulers.mainThread()) // MoPub's views and loaders need the main looper

    private fun stopRequests(seconds: Long) {
        requestsStopped = true
        timer.delayedTimer(seconds, TimeUnit.SECONDS).subscribe { requestsStopped = false }
    }

    companion object {
        private const val AD_UNIT_ID = "YOUR_MOPUB_AD_UNIT_ID"
    }
}
