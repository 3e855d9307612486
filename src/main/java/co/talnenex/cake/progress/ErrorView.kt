/*
 * Contract for card screens that show progress, an error message from a resource id, an empty
 * state and a refreshing flag.
 */
package co.talnenex.cake.progress

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.cards.view.CardView2
import co.talnenex.cake.common.view.dialog.BaseView

interface ErrorView : LifecycleOwner, BaseView, CardView2 {
    fun showProgress()
    fun showErrorMessage(messageRes: Int)
    fun showEmptyState()
    fun hideEmptyState()

    fun setRefreshing(isLoading: Boolean)
}
