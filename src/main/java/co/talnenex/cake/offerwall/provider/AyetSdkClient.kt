/*
 * Implements the Ayet wrapper on the Ayet SDK and passes itself as the balance callback at init.
 * It counts as ready only after the SDK reports the initial user balance. The failure and
 * balance-change callbacks do nothing.
 */
package co.talnenex.cake.offerwall.provider

import android.app.Application
import com.ayetstudios.publishersdk.AyetSdk
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback
import com.ayetstudios.publishersdk.messages.SdkUserBalance

class AyetSdkClient(private val application: Application): AyetSdkWrapper, UserBalanceCallback {

    /**
     * Set only in userBalanceInitialized and never reset, so isReady stays false until that
     * callback fires, even after init.
     */
    private var initialized = false

    override fun isReady(): Boolean {
        return initialized
    }

    override fun init(userId: String) {
        AyetSdk.init(application, userId, this)
    }

    override fun showOfferwall() {
        AyetSdk.showOfferwall(application)
    }

    override fun initializationFailed() {
    }

    override fun userBalanceChanged(balance: SdkUserBalance?) {
    }

    override fun userBalanceInitialized(balance: SdkUserBalance?) {
        initialized = true
    }
}
