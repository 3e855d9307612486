/*
 * Abstraction of the Ayet SDK: a readiness check, init with a user id, and offerwall display.
 */
package co.talnenex.cake.offerwall.provider

interface AyetSdkWrapper {

    fun isReady(): Boolean
    fun init(userId: String)
    fun showOfferwall()
}
