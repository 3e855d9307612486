package co.talnenex.cake.playtime.screen

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.BaseView

/**
 * Interface that defines what methods from the presenter the view should implement to be able to handle those methods.
 */
interface PlaytimeScreen : LifecycleOwner, BaseView {
    /**
     * Resource is a string resource id; the view resolves it to text before displaying it.
     */
    fun showErrorMessage(@StringRes resource: Int)
}
