/*
 * Times how long a lifecycle owner is in the foreground for one analytics event: resume starts the
 * tracker's timer, and pause or destroy stops it.
 */
package co.talnenex.cake.analytics.presenter

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.AnalyticsTracker
import javax.inject.Inject

class ScreenTrackingPresenter @Inject constructor(
        private val analyticsTracker: AnalyticsTracker
) : BasePresenter<LifecycleOwner>() {

    private lateinit var analyticsEvent: AnalyticsEvent

    fun startTracking(targetIn: LifecycleOwner,analyticsEvent: AnalyticsEvent){
        // Stored first because every lifecycle override reads this lateinit event, and a callback
        // before startTracking would throw.
        this.analyticsEvent = analyticsEvent
        takeTarget(targetIn)
    }

    override fun onDestroy() {
        analyticsTracker.stopTimeTrack(analyticsEvent)
        super.onDestroy()
    }

    override fun onPause() {
        analyticsTracker.stopTimeTrack(analyticsEvent)
    }

    override fun onResume() {
        analyticsTracker.startTimeTrack(analyticsEvent)
    }
}
