/*
 * Adapts the Ayet wrapper to the offerwall provider contract. Initialization reports success or
 * failure at once, under the name "AYET", based only on the wrapper's ready flag.
 */
package co.talnenex.cake.offerwall.provider

import android.content.Context
import javax.inject.Inject

class AyetProvider @Inject constructor(private val ayetSdkWrapper: AyetSdkWrapper) : OfferwallProvider {

    override fun initialize(context: Context, providerInitializationListener: OfferwallProvider.InitializationListener) {
        // No SDK work starts here, so the result depends entirely on what isReady returns at this
        // moment.
        if (ayetSdkWrapper.isReady()){
            providerInitializationListener.onSuccess("AYET")
        } else {
            providerInitializationListener.onFailure("AYET")
        }
    }

    /**
     * Returns true whether or not the offerwall actually opened.
     */
    override fun showOfferwall(context: Context): Boolean {
        ayetSdkWrapper.showOfferwall()
        return true
    }

    companion object
}
