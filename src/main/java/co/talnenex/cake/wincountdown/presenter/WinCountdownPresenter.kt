/*
 * Presenter for a LifecycleOwner target that, when paused, passes its stored subscription, if one
 * is set, to the base presenter's removeSubscription.
 */
package co.talnenex.cake.wincountdown.presenter

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.utils.TimerFactory

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class WinCountdownPresenter @Inject constructor(
    private val timerProvider: TimerFactory
) : BasePresenter<LifecycleOwner>() {

    /**
     * Null until assigned; onPause skips removal while it is null.
     */
    private var subscription: Disposable? = null

    override fun onPause() {
        super.onPause()
        cancelSubscription()
    }

    private fun cancelSubscription() {
        subscription?.let { removeSubscription(it) }
    }
}
