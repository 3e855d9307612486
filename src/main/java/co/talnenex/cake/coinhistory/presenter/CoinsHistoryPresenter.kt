/*
 * Loads the user's coin history into the target screen and tracks analytics as that screen moves
 * through its lifecycle. Loading starts only when reload is called; the create event only records
 * a click.
 */
package co.talnenex.cake.coinhistory.presenter

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.coins.UserCoinsUseCase
import co.talnenex.cake.coinhistory.view.CoinsHistoryContract
import javax.inject.Inject
import timber.log.Timber

class CoinsHistoryPresenter @Inject constructor(
    private val getHistory: UserCoinsUseCase,
    private val analyticsTracker: AnalyticsTracker
) : BasePresenter<CoinsHistoryContract>() {

    /**
     * The progress indicator is shown when the request is subscribed. doFinally hides it after
     * success, after an error, or when the subscription is disposed on destroy. A null
     * coinsHistory is shown as an empty list.
     */
    private fun loadHistory() {
        addSubscription(
            getHistory.getCoins()
                .doOnSubscribe { target?.showProgress() }
                .doFinally { target?.hideProgress() }
                .subscribe(
                    { target?.setHistoryItems(it.coinsHistory.orEmpty()) },
                    Timber::e
                )
        )
    }

    fun reload() = loadHistory()

    override fun onCreate() {
        analyticsTracker.trackCoinsEarningHistoryClick()
    }

    override fun onPause() {
        analyticsTracker.stopCoinEarningHistoryTimer()
    }

    override fun onResume() {
        analyticsTracker.startCoinEarningHistoryTimer()
    }

    /**
     * The timer is stopped before super.onDestroy drops the target and disposes any pending load.
     */
    override fun onDestroy() {
        analyticsTracker.stopCoinEarningHistoryTimer()
        super.onDestroy()
    }

}
