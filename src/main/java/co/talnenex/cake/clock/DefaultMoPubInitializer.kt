package co.talnenex.cake.clock

import android.app.Activity
import co.talnenex.cake.ads.MoPubInitializer
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration

/**
 * The MoPubInitializer that AppModule2.provideClock hands out: the SDK is initialised with the
 * first ad unit asked for; later calls find it initialised and do nothing.
 */
class DefaultMoPubInitializer : MoPubInitializer {

    override fun initialize(activity: Activity, adUnitId: String) {
        if (!MoPub.isSdkInitialized()) {
            MoPub.initializeSdk(activity, SdkConfiguration.Builder(adUnitId).build(), null)
        }
    }
}
