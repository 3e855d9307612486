/*
 * Parses view intents for developer deep links and drives DevToolsView. Intents with another
 * action, scheme or host are ignored, and nothing happens while no view is attached.
 */
package co.talnenex.cake.devtools

import android.content.Intent
import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

class DevToolsPresenter @Inject constructor() : BasePresenter<DevToolsView>() {

    // Deep links: "switchapi" opens the endpoint dialog, "debug" turns on debug mode
    fun handleIntent(intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW) {
            val uri = intent.data

            if (uri?.scheme == "giftloop") {
                when (uri?.host) {
                    "switchapi" -> {
                        // A missing url parameter becomes an empty string, which the dialog's
                        // presenter replaces with the stored endpoint.
                        val newApiEndpoint = uri.getQueryParameter("url") ?: ""

                        target?.showApiSwitcher(newApiEndpoint)
                    }

                    "debug" -> {
                        DebugFlags.enabled = true

                        target?.navigateHome()
                    }
                }
            }
        }
    }
}
