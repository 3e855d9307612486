/*
 * Screen that receives developer deep links and hands each intent to DevToolsPresenter, which
 * calls back to show the API switcher dialog or to go home.
 */
package co.talnenex.cake.devtools

import android.content.Intent
import android.os.Bundle
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.devtools.apiswitcher.ApiSwitcherDialog

class DevToolsActivity : BaseActivity<DevToolsPresenter, DevToolsView>(), DevToolsView {

    override fun getViewResourceId(): Int = R.layout.activity_dev_tools

    override fun showApiSwitcher(newApiEndpoint: String) {
        val switcher = ApiSwitcherDialog(this, newApiEndpoint)
        switcher.show()
    }

    override fun navigateHome() {
        openHomeScreenAndClearBackStack()
    }

    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before the presenter runs, since handling the intent may call navigateHome
        // at once.
        navigatorSource = this
        presenter.handleIntent(intent)
    }

    /**
     * A link arriving while this activity already exists comes here instead of onCreate, so it is
     * handled too.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        presenter.handleIntent(intent)
    }
}
