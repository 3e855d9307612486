/*
 * Asks the injected use case for tracking data and passes each emitted value to the attached view.
 * It keeps the subscription with the base presenter and drops any error.
 */
package co.talnenex.cake.hangmytracking.presenter

import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.hangmytracking.service.HangmyTrackingUseCase
import co.talnenex.cake.hangmytracking.view.HangmyTrackingCardView

import io.reactivex.functions.Consumer

import javax.inject.Inject

class HangmyTrackingCardPresenter @Inject constructor(
    private val hangmyTracking: HangmyTrackingUseCase
) : BasePresenter<HangmyTrackingCardView>() {

    fun loadTracking() {
        val disposable = hangmyTracking.fetchHangmyTracking()
            .subscribe({
                // target is null when no view is attached, and the value is then dropped.
                target?.showHangmyTracking(it)
            }, IgnoreErrorConsumer)

        addSubscription(disposable)
    }

    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            // Errors are ignored.
        }
    }
}
