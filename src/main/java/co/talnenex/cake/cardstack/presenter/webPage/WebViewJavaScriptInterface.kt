package co.talnenex.cake.cardstack.presenter.webPage

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * What the card's web page may call. The calls come on the WebView's script thread and are handed
 * to the presenter on the main thread.
 */
class WebViewJavaScriptInterface(private val presenter: WebViewCardPresenter<*>) {

    private val mainThread = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun openApps() {
        mainThread.post { presenter.onAppsClick() }
    }

    @JavascriptInterface
    fun openArticles() {
        mainThread.post { presenter.onArticlesClick() }
    }

    @JavascriptInterface
    fun openWebPage(url: String) {
        mainThread.post { presenter.onOpenWebPage(url) }
    }

    @JavascriptInterface
    fun addCoins(coins: Int) {
        mainThread.post { presenter.onCoinsEarned(coins) }
    }

    @JavascriptInterface
    fun swipeNext() {
        mainThread.post { presenter.onCardComplete() }
    }
}
