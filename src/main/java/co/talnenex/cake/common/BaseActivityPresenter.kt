/*
 * On the target's create event, initializes MoPub with the target's activity. Nothing happens if
 * the target or its activity is null.
 */
package co.talnenex.cake.common

import co.talnenex.cake.ads.MoPubInitializer
import javax.inject.Inject

class BaseActivityPresenter @Inject constructor(
    private val moPubInitializer: MoPubInitializer
) : BasePresenter<ActivityProvider>() {

    override fun onCreate() {
        target?.getActivity()?.let { moPubInitializer.initialize(it, "YOUR_MOPUB_AD_UNIT_ID") }
    }
}
