/*
 * Contract for a lifecycle-aware card stack screen hosting a web page: it shows progress, loads or
 * opens URLs, sets a user ID, swipes to the next card, and attaches or detaches a JavaScript
 * bridge under a given name.
 */
package co.talnenex.cake.cardstack.target.webPage

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.cardstack.presenter.webPage.WebViewJavaScriptInterface

interface WebViewCardTarget : LifecycleOwner, CardStackInterface {

    fun showProgress()

    fun hideProgress()

    fun showArticleScreen()

    fun onAppsClick()

    fun addJavaScriptInterface(jsListener: WebViewJavaScriptInterface, jsInterfaceName: String)

    fun swipeNextCard()

    fun loadUrl(url: String?)

    fun setUserID(userID: String)

    fun removeJavaScriptInterface()

    fun openWebPage(webPageUrl: String)

    val isVisibleToUser: Boolean

}
