package co.talnenex.cake.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Logs fragment events the way HistoryLifecycleCallbacks logs activity events.
 */
class FragmentHistoryCallbacks(onUpdate: (String) -> Unit, historyLimit: Int) :
    FragmentManager.FragmentLifecycleCallbacks() {
    private val history = HistoryLog(onUpdate, historyLimit)

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        history.recordEvent("RESUMED", f)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        history.recordEvent("PAUSED", f)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        history.recordEvent("DESTROYED", f)
    }
}
