/*
 * Hosts the offer flow: it reads the offer type and id from the launching intent and hands them to
 * DeeplinkPresenter. As the OfferView it shows offer or no-offer dialogs and opens offer URLs in a
 * Custom Tab. Activity results and back presses are forwarded to the presenter, which sends the
 * user to the home screen.
 */
package co.talnenex.cake.deeplink.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.deeplink.model.Application
import co.talnenex.cake.deeplink.presenter.DeeplinkPresenter
import co.talnenex.cake.offer.OfferLinkListener
import co.talnenex.cake.offer.contract.OfferView
import co.talnenex.cake.offer.dialog.NoOfferDialog
import co.talnenex.cake.offer.dialog.OfferDialog

class DeepLinkActivity : BaseActivity<DeeplinkPresenter, OfferView>(), OfferView {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleActivityResult(requestCode, resultCode)
    }

    override fun onBackPressed() {
        // The default back handling runs first, and then the presenter opens the home screen and
        // closes this one.
        super.onBackPressed()
        presenter.closeOnBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras become empty strings, and an empty type makes the presenter show the
        // no-offer dialog.
        val offerType = intent.getStringExtra("offer_of_day") ?: ""
        val offerId = intent.getStringExtra("offer_id") ?: ""

        presenter.loadOffer(offerType, offerId)
    }

    override fun showOffer(item: Application, dialogListener: OfferLinkListener) {
        OfferDialog(this, dialogListener, item).show()
    }

    override fun setLinkListener(dialogListener: OfferLinkListener) {
        NoOfferDialog(this, dialogListener, getString(R.string.no_offer_message)).show()
    }

    /**
     * Opens the URL in a Custom Tab with the app's toolbar colour, started for result so that
     * closing it reaches handleActivityResult with the same code. Any exception is printed and
     * swallowed, and then no result arrives and the user is not sent home.
     */
    override fun showError(applicationUrl: String, requestCode: Int) {
        try {
            val builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.main_blue))
            val customTabsIntent = builder.build()
            customTabsIntent.intent.data = Uri.parse(applicationUrl)
            this.startActivityForResult(
                    customTabsIntent.intent,
                    requestCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getViewResourceId() = R.layout.activity_deeplink

    /**
     * The presenter and other dependencies come from the application component.
     */
    override fun inject() = ChargerPay.getAppComponent().inject(this)
}
