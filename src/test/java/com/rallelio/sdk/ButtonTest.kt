package com.rallelio.sdk

import android.app.Activity
import com.rallelio.sdk.boost.BoostRequest
import com.rallelio.sdk.boost.BoostView
import com.rallelio.sdk.impression.ImpressionView
import com.rallelio.sdk.internal.ButtonTestSupport.await
import com.rallelio.sdk.internal.ButtonTestSupport.event
import com.rallelio.sdk.internal.ButtonTestSupport.startServer
import com.rallelio.sdk.internal.api.ButtonApiServer
import com.rallelio.sdk.internal.browser.BrowserActivity
import com.rallelio.sdk.purchasepath.PurchasePath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ButtonTest {

    private lateinit var server: ButtonApiServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // boost fetched and rendered as UseButtonWrapper does; a tap starts the purchase path
    @Test
    fun boostIsRenderedAndItsTapStartsThePurchasePath() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val boostView = BoostView(activity)
        var rendered = false

        Button.boost().fetch(BoostRequest("https://www.example.com/shoes")) { boostResponse, error ->
            boostResponse?.let { boostView.render(it) { error -> rendered = error == null } }
        }
        await { rendered }
        assertEquals("Earn 5% back at example.com", boostView.text.toString())

        boostView.performClick()
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        val webView = com.rallelio.sdk.internal.ButtonTestSupport.webViewOf(browser)
        assertEquals("https://www.example.com/shoes", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun unknownMerchantGivesErrorsInsteadOfBoostOrPurchasePath() {
        var boostError: Throwable? = null
        var pathError: Throwable? = null
        var path: PurchasePath? = null
        Button.boost().fetch(BoostRequest("https://unknown.test/")) { boostResponse, error ->
            assertNull(boostResponse)
            boostError = error
        }
        Button.purchasePath().fetch(com.rallelio.sdk.purchasepath.PurchasePathRequest("https://unknown.test/")) { purchasePath, throwable ->
            path = purchasePath
            pathError = throwable
        }
        await { boostError != null && pathError != null }
        assertNull(path)
    }

    @Test
    fun impressionIsTrackedOncePerOfferWhenShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val impressionView = ImpressionView(activity)
        impressionView.configureWith("offer-1", "https://example.com/")
        activity.setContentView(impressionView)
        impressionView.configureWith("offer-1", "https://example.com/")
        impressionView.configureWith("offer-2", "https://example.com/sale")

        assertEquals("offer-1", event(server, "btn:impression").getString("offer_id"))
        await { server.events().size == 2 }
        assertEquals("offer-2", server.events()[1].getJSONObject("properties").getString("offer_id"))
    }
}
