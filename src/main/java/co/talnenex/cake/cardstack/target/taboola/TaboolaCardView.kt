/*
 * Lifecycle-aware card stack view contract that adds showing and hiding a progress indicator.
 */
package co.talnenex.cake.cardstack.target.taboola

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.cardstack.CardStackInterface

interface TaboolaCardView : LifecycleOwner, CardStackInterface {
    fun showProgress()
    fun hideProgress()
}
