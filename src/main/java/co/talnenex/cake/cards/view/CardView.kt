package co.talnenex.cake.cards.view

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.cardstack.CardStackInterface

/**
 * A card or tab that opens an offer-wall provider: the provider starts from its activity (none
 * while detached) and a failure comes back through showError. The activity is typed as the one
 * Fragment.getActivity returns, so card fragments implement it as they are.
 */
interface CardView : LifecycleOwner, CardStackInterface {
    fun showError(message: ErrorMessage)
    fun getActivity(): FragmentActivity?
}
