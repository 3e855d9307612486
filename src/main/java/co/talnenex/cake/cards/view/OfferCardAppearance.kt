/*
 * Contract for an offer card-stack view that owns a lifecycle and can show errors.
 */
package co.talnenex.cake.cards.view

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.common.view.BaseView

interface OfferCardAppearance : LifecycleOwner, BaseView, CardStackInterface {
    fun showError(error: ErrorMessage)
}
