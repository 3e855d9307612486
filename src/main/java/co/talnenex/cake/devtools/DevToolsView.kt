/*
 * Callbacks DevToolsPresenter uses to show the endpoint dialog or navigate home.
 */
package co.talnenex.cake.devtools

import androidx.lifecycle.LifecycleOwner

interface DevToolsView : LifecycleOwner {
    fun showApiSwitcher(newApiEndpoint: String)
    fun navigateHome()
}
