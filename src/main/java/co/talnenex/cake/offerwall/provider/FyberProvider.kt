/*
 * Adapts the Fyber offerwall requester to the provider contract. Initialization sends an offerwall
 * request and reads its result only as a readiness signal under the name "FYBER". Showing sends a
 * fresh request. When an ad is available, its intent is started from the context cast to Activity.
 * When no ad is available or the request fails, an offerwall_error notification tagged "AppView"
 * is inserted. In every case, an optional extra callback receives the result first.
 */
package co.talnenex.cake.offerwall.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import co.giftloop.R
import co.talnenex.cake.inappnotification.model.Notification as InAppNotification
import co.talnenex.cake.inappnotification.repository.NotificationRepository
import co.talnenex.cake.utils.PreferencesManager
import com.fyber.ads.AdFormat
import com.fyber.requesters.OfferWallRequester
import com.fyber.requesters.RequestCallback
import com.fyber.requesters.RequestError
import javax.inject.Inject

class FyberProvider @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val preferencesManager: PreferencesManager
) : OfferwallProvider {
    override fun initialize(
        context: Context,
        providerInitializationListener: OfferwallProvider.InitializationListener
    ) {
        // The intent from an available ad is not started here; it only counts as success.
        OfferWallRequester.create(FyberInitCallback(providerInitializationListener)).request(context)
    }

    override fun showOfferwall(context: Context): Boolean {
        // Always returns true, because the request's outcome arrives later through callbacks.
        requestOfferwall(context)
        return true
    }

    /**
     * The callback defaults to null, and showOfferwall passes none, so only the built-in handling
     * runs. A supplied callback is notified before that handling.
     */
    private fun requestOfferwall(activity: Context, callback: RequestCallback? = null) {
        OfferWallRequester.create(
            object : RequestCallback {
                override fun onAdAvailable(intent: Intent?) {
                    // The context must be an Activity, or this cast throws a ClassCastException
                    // when an ad arrives.
                    callback?.onAdAvailable(intent)
                    (activity as Activity).startActivity(intent)
                }

                override fun onAdNotAvailable(adFormat: AdFormat?) {
                    callback?.onAdNotAvailable(adFormat)
                    Log.d("Checknotification", "onAdNotAvailable FyberProvider")
                    // Both failure paths store the same offerwall_error notification for the
                    // AppView screen to show.
                    notificationRepository.insert(
                        InAppNotification(
                            R.string.offerwall_error,
                            InAppNotification.NotificationStyle.ERROR.value,
                            viewTag = "AppView"
                        )
                    )
                }

                override fun onRequestError(error: RequestError?) {
                    callback?.onRequestError(error)
                    Log.d("Checknotification", "onRequestError FyberProvider")
                    notificationRepository.insert(
                        InAppNotification(
                            R.string.offerwall_error,
                            InAppNotification.NotificationStyle.ERROR.value,
                            viewTag = "AppView"
                        )
                    )
                }
            }).request(activity)
    }

    /**
     * Maps each Fyber outcome to exactly one listener call. An available ad counts as success; no
     * ad or a request error counts as failure.
     */
    private class FyberInitCallback(private val listener: OfferwallProvider.InitializationListener) :
        RequestCallback {

        override fun onAdAvailable(intent: Intent?) = listener.onSuccess("FYBER")

        override fun onAdNotAvailable(adFormat: AdFormat?) = listener.onFailure("FYBER")

        override fun onRequestError(requestError: RequestError?) = listener.onFailure("FYBER")
    }

    companion object
}
