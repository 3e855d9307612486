package co.talnenex.cake.cards.view

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.cardstack.CardStackInterface

/**
 * A card or tab that opens an offer-wall provider: the provider starts from its activity (none
 * while detached) and a failure comes back through showError.
 */
interface CardView : LifecycleOwner, CardStackInterface {
    fun showError(message: ErrorMessage)
    fun getActivity(): Activity?
}
