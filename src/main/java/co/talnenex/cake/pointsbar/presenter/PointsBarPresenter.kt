/*
 * Drives the points bar from a LiveData of PointsModel that PointsSyncer emits through RxJava. On
 * each resume the old subscription is dropped and a new one is made, and the first total that
 * arrives is only shown. Later increases in that total get a reward label, a count-up and coins,
 * using currentBankPoints and hasReceivedPoints, which are kept between observer calls. The
 * presenter also sets the toggle label and moves between the coin history screen and the previous
 * screen.
 */
package co.talnenex.cake.pointsbar.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.common.view.dialog.ViewEvents
import co.talnenex.cake.coinhistory.ui.CoinsHistoryView
import co.talnenex.cake.pointsbar.model.PointsModel
import co.talnenex.cake.points.sync.PointsSyncer
import co.talnenex.cake.dailybonus.ui.BankPointsView as PointsBarTarget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import javax.inject.Inject

class PointsBarPresenter @Inject constructor(private val getPoints: PointsSyncer) : BasePresenter<PointsBarTarget>(), ViewEvents.BonusEvent {

    private var hasReceivedPoints: Boolean = false
    private var pointsSubscription: Disposable? = null
    /**
     * Last shown bank total, the base for the next increase.
     */
    private var currentBankPoints = 0

    private fun subscribeToPoints() {
        // Dropped first so that repeated onResume calls don't leave older subscriptions alive.
        pointsSubscription?.let { removeSubscription(it) }
        // Attach the observer only to LiveData that nobody observes yet
        getPoints.execute().observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer@{ if (!it.hasActiveObservers()) observePoints(it) }, Timber::e)
            .apply { pointsSubscription = addSubscription(this) }
    }

    private fun observePoints(liveData: LiveData<PointsModel>) {
        // The bar view itself is the lifecycle owner, so LiveData delivers updates only while the
        // view's lifecycle is started.
        val lifecycleOwner = target as PointsBarTarget
        liveData.observe(lifecycleOwner, Observer<PointsModel> { pointsModel ->
            pointsModel?.let {
                // E.g. showing 120 and receiving 150 gives 30, which is animated; a drop to 100
                // gives -20, and the new total is only set.
                val incrementDiff = it.bankPoints - currentBankPoints

                // The first value is only displayed, later increases are animated
                if (hasReceivedPoints && incrementDiff > 0) {
                    target?.showRewardAmount(incrementDiff)
                    target?.showProgress(currentBankPoints, it.bankPoints)
                    target?.animateCoins(incrementDiff)
                }
                hasReceivedPoints = true
                target?.setBankPoints(it.bankPoints)
                currentBankPoints = it.bankPoints
            }
        })
    }

    private fun refreshToggleLabel() {
        target?.let {
            // The label offers closing while coin history is shown, and opening on any other
            // screen.
            when (it.getCurrentScreen()) {
                is CoinsHistoryView -> it.refresh()
                else -> it.hideProgress()
            }
        }
    }

    override fun onScreenShown(screen: BaseMvpView<*, *>) {
        refreshToggleLabel()
    }

    override fun onScreenHidden(screen: BaseMvpView<*, *>) = Unit

    override fun onCreate() {
        target?.showBonus(this)
    }

    override fun onResume() {
        subscribeToPoints()
    }

     fun onToggleClicked() {
        (target as BaseView?)?.let {
            if (it.getCurrentScreen() is CoinsHistoryView)
                it.goToPreviousScreen()
            else
                it.showCoinsHistoryScreen()
        }
    }
}
