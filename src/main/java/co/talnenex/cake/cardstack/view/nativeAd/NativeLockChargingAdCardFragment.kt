package co.talnenex.cake.cardstack.view.nativeAd

import android.os.Bundle
import android.view.View
import co.talnenex.cake.api.card.NativeAdCard
import com.mopub.nativeads.StaticNativeAd

/**
 * The native ad card of the charging screen: its call to action also goes to the offer tooltip of
 * the unlock controller.
 */
class NativeLockChargingAdCardFragment : NativeAdCardFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (card.nativeAd?.baseNativeAd as? StaticNativeAd)?.callToAction?.let { presenter.onCreate(it) }
    }

    companion object {
        fun newInstance(card: NativeAdCard): NativeLockChargingAdCardFragment =
            NativeLockChargingAdCardFragment().also { it.setArguments(card) }
    }
}
