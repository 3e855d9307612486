/*
 * Defines the view that hosts an MRec banner: it adds and removes a MoPubView and exposes the
 * MRecAdCard it shows.
 */
package co.talnenex.cake.cardstack.target.mrec

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.api.card.MRecAdCard
import co.talnenex.cake.cardstack.CardStackInterface

import com.mopub.mobileads.MoPubView

interface MrecBannerTarget : LifecycleOwner, CardStackInterface {
    fun adMRecBannerView(mRecAdView: MoPubView)

    fun removeView(mRecAdView: MoPubView)

    val card: MRecAdCard
}
