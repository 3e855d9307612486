/*
 * Contract for a screen that its controller can reload, close with finish, or use to show an
 * error.
 */
package co.talnenex.cake.settings.view

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.view.BaseView

interface ScreenView : LifecycleOwner, BaseView {
    fun reload()
    fun finish()
    fun showError(error: ErrorMessage)
}
