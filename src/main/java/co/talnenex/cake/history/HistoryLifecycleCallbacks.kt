/*
 * Records app navigation history as Application.ActivityLifecycleCallbacks and feeds three
 * separate size-capped logs. One log takes activity pause, resume and destroy events, one takes
 * fragment events from each FragmentActivity's fragment manager, and one takes screen show and
 * hide events from activities that implement MainNavigator. Each log reports its joined text
 * through its own callback. Fragment callbacks are registered when an activity is created and
 * removed when it is destroyed.
 */
package co.talnenex.cake.history

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import co.talnenex.cake.navigation.MainNavigator

class HistoryLifecycleCallbacks(
    private val onActivityHistoryUpdate: (String) -> Unit,
    private val onFragmentHistoryUpdate: (String) -> Unit,
    private val onCustomScreenHistoryUpdate: (String) -> Unit,
    private val historyLimit: Int
) : Application.ActivityLifecycleCallbacks {
    private val activityHistory = HistoryLog(onActivityHistoryUpdate, historyLimit)
    /**
     * One instance is shared by every FragmentActivity: it is registered on each activity's
     * fragment manager and removed from that same manager on destroy.
     */
    private val fragmentHistory = FragmentHistoryCallbacks(onFragmentHistoryUpdate, historyLimit)
    private val detachScreenCallbacks = ScreenHistoryListener(onCustomScreenHistoryUpdate, historyLimit)

    override fun onActivityPaused(activity: Activity) {
        activityHistory.recordEvent("PAUSED", activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // The listener is handed over on every resume, before the RESUMED entry is logged.
        attachScreenListener(activity)
        activityHistory.recordEvent("RESUMED", activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityHistory.recordEvent("DESTROYED", activity)
        detachScreenListener(activity)
        unregisterFragmentCallbacks(activity)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        registerFragmentCallbacks(activity)
    }

    /**
     * The true argument also covers child fragments, and activities that are not a
     * FragmentActivity are skipped.
     */
    private fun registerFragmentCallbacks(activity: Activity) {
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(fragmentHistory, true)
    }

    private fun unregisterFragmentCallbacks(activity: Activity) {
        (activity as? FragmentActivity)?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentHistory)
    }

    private fun attachScreenListener(activity: Activity) {
        (activity as? MainNavigator)?.showPrompt(detachScreenCallbacks)
    }

    private fun detachScreenListener(activity: Activity) {
        (activity as? MainNavigator)?.showRewardPopup(detachScreenCallbacks)
    }

    companion object
}
