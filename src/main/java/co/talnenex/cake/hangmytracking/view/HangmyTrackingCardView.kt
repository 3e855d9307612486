/*
 * Contract implemented by HangmyTrackingCardFragment: a lifecycle owner in the card stack that can
 * display a HangymytrackingModel through showHangmyTracking.
 */
package co.talnenex.cake.hangmytracking.view

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.hangmytracking.model.HangymytrackingModel

interface HangmyTrackingCardView : LifecycleOwner, CardStackInterface {

    fun showHangmyTracking(model: HangymytrackingModel)
}
