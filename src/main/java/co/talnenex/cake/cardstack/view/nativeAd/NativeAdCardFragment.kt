package co.talnenex.cake.cardstack.view.nativeAd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.api.card.NativeAdCard
import co.talnenex.cake.cardstack.presenter.nativecard.NativeAdCardPresenter
import co.talnenex.cake.cardstack.target.nativecard.NativeAdTarget
import co.talnenex.cake.cardstack.view.BaseCardFragment
import com.mopub.nativeads.NativeAd
import javax.inject.Inject

/**
 * Card showing the native ad its card loaded, rendered by the ad's own renderer.
 */
open class NativeAdCardFragment : BaseCardFragment<NativeAdCard>(), NativeAdTarget {

    @Inject
    lateinit var presenter: NativeAdCardPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChargerPay.getAppComponent().inject(this as NativeAdCardFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_card_ad, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.takeTarget(this)
        presenter.onViewCreated(card)
    }

    override fun addNativeAdView(nativeAd: NativeAd, moPubNativeEventListener: NativeAd.MoPubNativeEventListener) {
        val container = requireView().findViewById<FrameLayout>(R.id.ad_container)
        nativeAd.setMoPubNativeEventListener(moPubNativeEventListener)
        val adView = nativeAd.createAdView(context, container)
        nativeAd.prepare(adView)
        nativeAd.renderAdView(adView)
        container.addView(adView)
    }

    override fun getNativeCard(): NativeAdCard = card

    companion object {
        fun newInstance(card: NativeAdCard): NativeAdCardFragment =
            NativeAdCardFragment().also { it.setArguments(card) }
    }
}
