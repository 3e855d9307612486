/*
 * Implements ViewEvents.BonusEvent by logging each shown screen as CHANGED and each hidden screen
 * as REMOVED into one size-capped HistoryLog, which passes the joined log to onUpdate.
 */
package co.talnenex.cake.history

import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.ViewEvents

class ScreenHistoryListener(onUpdate: (String) -> Unit,
                            historyLimit: Int) : ViewEvents.BonusEvent {
    private val history = HistoryLog(onUpdate, historyLimit)

    override fun onScreenHidden(screen: BaseMvpView<*, *>) {
        history.recordEvent("REMOVED", screen)
    }

    override fun onScreenShown(screen: BaseMvpView<*, *>) {
        history.recordEvent("CHANGED", screen)
    }

    companion object
}
