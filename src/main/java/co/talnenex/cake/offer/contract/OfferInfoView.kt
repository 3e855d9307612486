/*
 * Contract for a lifecycle-aware offer info screen with dialogs and navigation that shows string
 * key-value tracking data.
 */
package co.talnenex.cake.offer.contract

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.BaseView as DialogView
import co.talnenex.cake.common.view.dialog.Navigator as Navigation

interface OfferInfoView : LifecycleOwner, DialogView, Navigation {

    fun showTrackingData(data: Map<String, String>)

}
