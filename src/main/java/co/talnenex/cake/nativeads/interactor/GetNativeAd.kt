package co.talnenex.cake.nativeads.interactor

import android.app.Activity
import co.giftloop.R
import co.talnenex.cake.ads.MoPubInitializer
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.utils.AndroidUtils
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Requests one MoPub native ad for a card of the placement, drawn in view_native_ad_card; a failed
 * request ends in an error.
 */
class GetNativeAd @Inject constructor(
    private val androidUtils: AndroidUtils,
    private val moPubInitializer: MoPubInitializer,
    private val analyticsTracker: AnalyticsTracker
) {
    fun execute(activity: Activity, placement: CardStackPlacement): Observable<NativeAd> =
        Observable.create { emitter ->
            val details = mapOf("placement" to placement.toString())
            var loaded = false
            moPubInitializer.initialize(activity, AD_UNIT_ID)
            val moPubNative = MoPubNative(activity, AD_UNIT_ID, object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(nativeAd: NativeAd) {
                    loaded = true
                    analyticsTracker.trackEvent(AnalyticsEvent.GET_NATIVE_BANNER_LOADED, details)
                    emitter.onNext(nativeAd)
                    emitter.onComplete()
                }

                override fun onNativeFail(errorCode: NativeErrorCode) {
                    analyticsTracker.trackEvent(AnalyticsEvent.GET_NATIVE_ERROR, details + ("error" to errorCode.toString()))
                    emitter.tryOnError(IllegalStateException("native ad: $errorCode"))
                }
            })
            moPubNative.registerAdRenderer(MoPubStaticNativeAdRenderer(VIEW_BINDER))
            // The loaded ad belongs to its card from then on; the request itself is always ended here.
            emitter.setCancellable {
                if (!loaded) {
                    analyticsTracker.trackEvent(AnalyticsEvent.GET_NATIVE_DISPOSED, details)
                }
                moPubNative.destroy()
            }
            moPubNative.makeRequest()
        }.subscribeOn(AndroidSchedulers.mainThread()) // MoPub's views and loaders need the main looper

    companion object {
        private const val AD_UNIT_ID = "YOUR_MOPUB_AD_UNIT_ID"

        private val VIEW_BINDER = ViewBinder.Builder(R.layout.view_native_ad_card)
            .titleId(R.id.native_ad_title)
            .textId(R.id.native_ad_text)
            .iconImageId(R.id.native_ad_icon)
            .mainImageId(R.id.native_ad_main_image)
            .privacyInformationIconImageId(R.id.native_ad_privacy_icon)
            .callToActionId(R.id.native_ad_call_to_action)
            .build()
    }
}
