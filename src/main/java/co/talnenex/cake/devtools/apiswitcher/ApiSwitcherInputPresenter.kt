/*
 * Fills the dialog with a given or stored endpoint and saves a submitted one.
 */
package co.talnenex.cake.devtools.apiswitcher

import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

class ApiSwitcherInputPresenter @Inject constructor(private val apiSwitcher: ApiSwitcher) : BasePresenter<ApiSwitcherView>() {

    fun onCreate(url: String) {
        target?.apply {
            setUrlText(if (url.isEmpty()) apiSwitcher.getCurrentEndpoint().url else url)
        }
    }

    fun submitEndpoint(newEndPoint: String) {
        target?.let {
            // Empty input is ignored and the dialog stays open. Otherwise the value is saved
            // before the dialog is dismissed and the restart ends the process.
            if (newEndPoint.isNotEmpty()) {
                apiSwitcher.saveEndpoint(newEndPoint)

                it.dismiss()

                it.restartApp()
            }
        }
    }
}
