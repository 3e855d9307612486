/*
 * Defines the view for a native ad card, which adds a MoPub NativeAd with its event listener and
 * returns the NativeAdCard it shows.
 */
package co.talnenex.cake.cardstack.target.nativecard

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.api.card.NativeAdCard
import co.talnenex.cake.cardstack.CardStackInterface

import com.mopub.nativeads.NativeAd

interface NativeAdTarget : LifecycleOwner, CardStackInterface {
    fun addNativeAdView(nativeAd: NativeAd, moPubNativeEventListener: NativeAd.MoPubNativeEventListener)

    fun getNativeCard(): NativeAdCard
}
