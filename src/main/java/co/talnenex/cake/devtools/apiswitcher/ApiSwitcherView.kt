/*
 * Operations ApiSwitcherInputPresenter needs from the endpoint input dialog.
 */
package co.talnenex.cake.devtools.apiswitcher

import androidx.lifecycle.LifecycleOwner

interface ApiSwitcherView : LifecycleOwner {

    fun restartApp()
    fun dismiss()
    fun setUrlText(url: String)
}
