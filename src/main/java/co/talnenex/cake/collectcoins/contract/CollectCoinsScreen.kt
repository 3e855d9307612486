/*
 * Screen contract: a lifecycle owner with base view calls that closes itself.
 */
package co.talnenex.cake.collectcoins.contract

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.BaseView

interface CollectCoinsScreen : LifecycleOwner, BaseView {
    fun closeScreen()
}
