/*
 * Contract for an offerwall source. Initialize reports the result by provider name through the
 * listener, and showOfferwall returns a Boolean.
 */
package co.talnenex.cake.offerwall.provider

import android.content.Context

interface OfferwallProvider {

    fun initialize(context: Context, providerInitializationListener: InitializationListener)
    fun showOfferwall(context: Context): Boolean

    interface InitializationListener {

        fun onSuccess(providerName: String)
        fun onFailure(providerName: String)
    }
}
