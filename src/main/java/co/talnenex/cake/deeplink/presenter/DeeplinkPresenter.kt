/*
 * Runs the offer screen flow. loadOffer chooses an offer source by type, loads it asynchronously,
 * and then shows either an offer dialog or a no-offer dialog, with this presenter as the dialog's
 * listener. Dialog outcomes come back through OfferLinkListener. openLink passes the URL to the
 * view's showError with a request code, and the return from that activity, a cancelled dialog or a
 * back press each lead to closeToHome. Every load subscription is handed to addSubscription.
 */
package co.talnenex.cake.deeplink.presenter

import android.content.DialogInterface
import co.talnenex.cake.FyberOfferDay
import co.talnenex.cake.cardstack.presenter.application.getBestOffer
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.deeplink.model.Application
import co.talnenex.cake.offer.OfferLinkListener
import co.talnenex.cake.offer.contract.OfferView
import co.talnenex.cake.offer.repository.AppOfDay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.Random
import javax.inject.Inject

class DeeplinkPresenter @Inject constructor(
    private val getFyberOfferDay: FyberOfferDay,
    private val getAppOfDay: AppOfDay
) : BasePresenter<OfferView>(), OfferLinkListener {

    /**
     * A null URL does nothing, so neither an activity result nor a return home follows from it.
     */
    override fun openLink(applicationUrl: String?) {
        applicationUrl?.let { openApplicationUrl(it) }
    }

    override fun onCancel(dialog: DialogInterface?) {
        closeToHome()
    }

    /**
     * Only the request code that was used to open the offer URL sends the user home; any other
     * code is ignored.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            APPLICATION_REQUEST_CODE -> closeToHome()
        }
    }

    fun closeOnBack() {
        closeToHome()
    }

    fun loadOffer(offerType: String, offerId: String?) {
        dispatchOffer(offerType, offerId)
    }

    fun openApplicationUrl(applicationUrl: String) {
        target?.showError(applicationUrl, APPLICATION_REQUEST_CODE)
    }

    /**
     * "app_of_day" and "quiz_of_day" share the best-offer path. Any other type, including the
     * empty string the activity sends when the extra is missing, shows the no-offer dialog at once
     * without loading anything.
     */
    private fun dispatchOffer(offerType: String, offerId: String?) {
        when (offerType) {
            DEEP_LINK_APP_OF_DAY -> showBestFyberOffer()
            DEEP_LINK_APP_RANDOM -> showRandomFyberOffer()
            DEEP_LINK_AYET_OFFER -> showAyetOffer(offerId)
            DEEP_LINK_QUIZ_OF_DAY -> showBestFyberOffer()
            else -> target?.setLinkListener(this)
        }
    }

    /**
     * Results are observed on the main thread because they touch the view. A count below 1 and a
     * load error both fall back to the no-offer dialog, and the error is also logged.
     */
    private fun showBestFyberOffer() {
        val subscription = getFyberOfferDay.loadFyberOffers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { fyberResponse ->
                    if (fyberResponse.count >= 1) {
                        target?.showOffer(getBestOffer(fyberResponse.offers), this)
                    } else {
                        target?.setLinkListener(this)
                    }
                }, Consumer { throwable ->
                    target?.setLinkListener(this)
                    timber.log.Timber.e(throwable)
                })
        // Passed to addSubscription so that BasePresenter keeps hold of it.
        addSubscription(subscription)
    }

    private fun showRandomFyberOffer() {
        val subscription = getFyberOfferDay.loadFyberOffers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { fyberResponse ->
                    if (fyberResponse.count >= 1) {
                        val offers: List<Application> = fyberResponse.offers
                        // nextInt(offers.size) returns an index from 0 until size, so with 3
                        // offers it picks 0, 1 or 2.
                        val r = Random()
                        target?.showOffer(offers[r.nextInt(offers.size)], this)
                    } else {
                        target?.setLinkListener(this)
                    }
                }, Consumer { throwable ->
                    target?.setLinkListener(this)
                    timber.log.Timber.e(throwable)
                })
        addSubscription(subscription)

    }

    private fun showAyetOffer(offerId: String?) {
        // A missing id is sent as an empty string. There is no count check here, so whatever offer
        // the source emits is shown.
        val subscription = getAppOfDay.fetchAyetOffer(offerId ?: "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { offer ->
                    target?.showOffer(offer, this)
                }, Consumer { throwable ->
                    target?.setLinkListener(this)
                    timber.log.Timber.e(throwable)
                })
        addSubscription(subscription)

    }

    /**
     * The home screen is opened with the back stack cleared first, and only then is this screen
     * closed.
     */
    private fun closeToHome() {
        target?.openHomeScreenAndClearBackStack()
        target?.closeScreen()
    }

    companion object {
        /**
         * The offer URL is opened with this code so that handleActivityResult can recognise the
         * returning activity.
         */
        private const val APPLICATION_REQUEST_CODE = 1440
        private const val DEEP_LINK_APP_OF_DAY = "app_of_day"
        private const val DEEP_LINK_APP_RANDOM = "app_random"
        private const val DEEP_LINK_AYET_OFFER = "ayet_offer"
        private const val DEEP_LINK_QUIZ_OF_DAY = "quiz_of_day"
    }
}
