/*
 * Shows one web page card from the card stack in a JavaScript-enabled WebView and reports page
 * events to an injected presenter. onCreate injects the fragment and registers it as the
 * presenter's target before any view exists. onViewCreated then configures the WebView and hands
 * the card to the presenter, which drives the page through loadUrl, setUserID and the JavaScript
 * interface methods. onDestroyView tears the WebView down before the superclass runs.
 */
package co.talnenex.cake.cardstack.view.webCard

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.api.card.WebPageCard
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.cards.view.AppProviderTarget
import co.talnenex.cake.cardstack.presenter.webPage.WebViewCardPresenter
import co.talnenex.cake.cardstack.presenter.webPage.WebViewJavaScriptInterface
import co.talnenex.cake.cardstack.target.webPage.WebViewCardTarget
import co.talnenex.cake.cardstack.view.BaseCardFragment
import co.talnenex.cake.chargingscreen.ChargingScreenActivity
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.extensions.openWebViewPage
import co.talnenex.cake.providers.presenter.AppProviderPresenter
import kotlinx.android.synthetic.main.fragment_card_web_view.*
import org.json.JSONObject
import javax.inject.Inject

/**
 * P and T only shape the presenter's type. newInstance and inject() both use the default pair, so
 * the injected presenter is a WebViewCardPresenter that treats this fragment as its
 * WebViewCardTarget.
 */
class WebViewCardFragment<P : WebViewCardPresenter<T>, T : WebViewCardTarget> : BaseCardFragment<WebPageCard>(), WebViewCardTarget, AppProviderTarget {

    companion object {
        fun newInstance(card: WebPageCard): WebViewCardFragment<WebViewCardPresenter<WebViewCardTarget>, WebViewCardTarget> {
            val webFragment = WebViewCardFragment<WebViewCardPresenter<WebViewCardTarget>, WebViewCardTarget>()
            webFragment.setArguments(card)
            return webFragment
        }
    }

    /**
     * Set by inject() during onCreate. Reading it earlier throws, because it is lateinit.
     */
    @Inject
    lateinit var appPresenter: AppProviderPresenter

    @Inject
    lateinit var presenter: P

    // The component injects the fragment with its default type arguments.
    @Suppress("UNCHECKED_CAST")
    private fun inject() {
        ChargerPay.getAppComponent()
            .inject(this as WebViewCardFragment<WebViewCardPresenter<WebViewCardTarget>, WebViewCardTarget>)
    }

    /**
     * Settings, the chrome client and the WebViewClient are all in place before onViewCreated
     * calls presenter.onCreate. That way the first page the presenter loads already reports its
     * start and finish events.
     */
    private fun prepareWebView() {
        setWebViewConfiguration()
        setWebViewChromeClient()
        setWebViewClient()
    }

    private fun setWebViewChromeClient() {
        val webView = web_view
        webView.webChromeClient = WebChromeClient()
    }

    private fun setWebViewClient() {
        val webView = web_view
        // The presenter gets a started and finished call for each page load, not just the first
        // one.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                presenter.onWebViewPageFinished()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                presenter.onWebViewPageStarted()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebViewConfiguration() {
        val webView = web_view
        webView.settings.javaScriptEnabled = true
        // Pages are fetched fresh on each load instead of being served from the WebView cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        webView.settings.loadsImagesAutomatically = true
    }

    // This fragment is the T its presenter serves.
    @Suppress("UNCHECKED_CAST")
    private fun takeTarget() {
        presenter.takeTarget(this as T)
    }

    /**
     * The work is posted to the UI thread because WebView calls belong there and callers may be
     * elsewhere. view?.let gives null once the fragment's view is gone, and the removal is then
     * skipped.
     */
    override fun removeJavaScriptInterface() {
        activity!!.runOnUiThread {
            val webView: WebView? = view?.let { web_view }
            webView?.removeJavascriptInterface("JSInterface")
        }
    }

    /**
     * The interface stays attached until removeJavaScriptInterface or onDestroyView removes the
     * one named "JSInterface".
     */
    override fun addJavaScriptInterface(listener: WebViewJavaScriptInterface, jsInterfaceName: String) {
        val webView: WebView = web_view
        webView.addJavascriptInterface(listener, jsInterfaceName)
    }

    override fun openWebPage(url: String) {
        activity?.openWebViewPage(url)
    }

    override fun showArticleScreen() {
        activity!!.runOnUiThread {
            (activity as? BaseView)?.showInstantScreen("deeplink_more")
        }
    }

    override fun showError(message: ErrorMessage) {
        Toast.makeText(context, message.textRes, Toast.LENGTH_SHORT).show()
    }

    override fun swipeNextCard() {
        cardStackPresenter?.onUserInteractionWithCardComplete()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
        takeTarget()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareWebView()
        presenter.onCreate(card as WebPageCard)
        appPresenter.takeTarget(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_card_web_view, container, false)
    }

    /**
     * JSONObject.quote turns the id into an escaped JavaScript string literal. For example, ab"c
     * becomes "ab\"c", giving javascript:module.setUserID("ab\"c").
     */
    override fun setUserID(userId: String) {
        web_view
            .loadUrl("javascript:module.setUserID(${JSONObject.quote(userId)})")
    }

    override fun onAppsClick() {
        appPresenter.onOpenAppsClick()
    }

    override fun onFragmentBecameVisibleToUser() {
        super.onFragmentBecameVisibleToUser()
        presenter.onBecomeVisibleToUser()
    }

    /**
     * The tap coordinates are not used. In any host other than ChargingScreenActivity, the tap
     * does nothing.
     */
    override fun performClickOnCard(currentX: Float, currentY: Float) {
        if (activity is ChargingScreenActivity) {
            openHomeScreenAndClearBackStack()
        }
    }

    /**
     * This teardown runs before super.onDestroyView while web_view still resolves. The bridge is
     * detached and the history and cache are cleared, then the page is replaced with about:blank
     * before the WebView is paused and destroyed.
     */
    override fun onDestroyView() {
        val webView = web_view
        webView.removeJavascriptInterface("JSInterface")
        webView.clearHistory()
        webView.clearCache(true);
        webView.loadUrl("about:blank")
        webView.onPause()
        webView.removeAllViews()
        webView.destroyDrawingCache()
        webView.destroy()
        super.onDestroyView()
    }

    /**
     * A null url is ignored, and the current page stays loaded.
     */
    override fun loadUrl(url: String?) {
        url?.let { web_view.loadUrl(it) }
    }
}
