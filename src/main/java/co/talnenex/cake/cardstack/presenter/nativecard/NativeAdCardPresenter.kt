/*
 * Connects a MoPub native ad card to the card stack. At creation it pushes the call-to-action text
 * into a shared relay for the offer tooltip. The ad view is added with this presenter as its event
 * listener, so ad clicks arrive in onClick and are reported as native card clicks.
 */
package co.talnenex.cake.cardstack.presenter.nativecard

import com.jakewharton.rxrelay2.PublishRelay
import android.view.View
import co.talnenex.cake.api.card.NativeAdCard
import co.talnenex.cake.cardstack.listener.CardEventListener
import co.talnenex.cake.cardstack.target.nativecard.NativeAdTarget
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.lockscreen.tooltip.OfferTooltipTextUpdate as OfferTooltipText
import com.mopub.nativeads.NativeAd
import javax.inject.Inject

class NativeAdCardPresenter @Inject constructor(
    private val cardEventListener: CardEventListener,
    private val offerTooltipTextUpdateRelay: PublishRelay<OfferTooltipText>
) : BasePresenter<NativeAdTarget>(), NativeAd.MoPubNativeEventListener {

    fun onCreate(ctaText: String) {
        // A PublishRelay delivers only to current subscribers, so a tooltip that subscribes later
        // will not receive this text.
        offerTooltipTextUpdateRelay.accept(OfferTooltipText(ctaText))
    }

    override fun onImpression(view: View?) {
        // Intentionally empty. Required to comply with [NativeAd.MoPubNativeEventListener]
    }

    override fun onClick(view: View?) {
        cardEventListener.onCardClick("native", target?.placement)
    }

    fun onViewCreated(card: NativeAdCard) {
        // When the card has no native ad, no view is added.
        card.nativeAd?.let { nativeAd ->
            target?.addNativeAdView(nativeAd, this)
        }
    }

    override fun onDestroy() {
        // The native card is destroyed before the base presenter's own cleanup runs.
        target?.getNativeCard()?.destroy()
        super.onDestroy()
    }
}
