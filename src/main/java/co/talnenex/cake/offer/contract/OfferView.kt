/*
 * Contract for a lifecycle-aware, navigable screen that shows an offer or an error, with offer
 * link clicks and cancels going to an OfferLinkListener.
 */
package co.talnenex.cake.offer.contract

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.Navigator
import co.talnenex.cake.deeplink.model.Application
import co.talnenex.cake.offer.OfferLinkListener

interface OfferView : LifecycleOwner, Navigator {

    fun showOffer(data: Application, listener: OfferLinkListener)

    fun showError(message: String, layout: Int)

    fun setLinkListener(listener: OfferLinkListener)

}
