package co.talnenex.cake.progress.view

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.view.BaseView

/**
 * A target that shows a progress dialog while it waits and an error when the work fails. A
 * detached target has no activity.
 */
interface ProgressView : BaseView, LifecycleOwner {
    fun showError(errorMessage: ErrorMessage)
}
