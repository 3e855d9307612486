package co.talnenex.cake.progress.view

import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.ActivityProvider
import co.talnenex.cake.common.view.BaseView

/**
 * A target that shows a progress dialog while it waits and an error when the work fails.
 */
interface ProgressView : BaseView, ActivityProvider {
    fun showError(errorMessage: ErrorMessage)
}
