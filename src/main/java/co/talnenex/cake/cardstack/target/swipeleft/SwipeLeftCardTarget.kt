/*
 * Contract for a lifecycle-aware card stack screen that shows error messages given as an Int or a
 * String.
 */
package co.talnenex.cake.cardstack.target.swipeleft

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.cardstack.CardStackInterface

interface SwipeLeftCardTarget : LifecycleOwner, CardStackInterface {

    fun showErrorMessage(errorMsg: Int)

    fun showErrorMessage(errorMsg: String)

}
