package co.talnenex.cake.ads

import android.app.Activity

/**
 * Starts the MoPub ad SDK once per process; each activity asks for it when it is created
 * (BaseActivityPresenter), the component keeps a single instance.
 */
interface MoPubInitializer {

    fun initialize(activity: Activity, adUnitId: String)
}
