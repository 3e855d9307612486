/*
 * Contract for a card-stack view that owns a lifecycle, shows errors and returns its Activity,
 * which may be null.
 */
package co.talnenex.cake.cards.view

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.common.view.BaseView

interface CardView2 : LifecycleOwner, BaseView, CardStackInterface {
    fun showError(error: ErrorMessage)
    fun getActivity(): Activity?
}
