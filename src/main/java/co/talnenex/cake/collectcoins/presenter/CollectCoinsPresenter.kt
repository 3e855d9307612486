/*
 * Fetches the coins collected while charging and hands the result both to the screen and to the
 * injected points relay. Errors are only logged.
 */
package co.talnenex.cake.collectcoins.presenter

import com.jakewharton.rxrelay2.PublishRelay
import co.talnenex.cake.collectcoins.charging.ChargingCoinsRepository
import co.talnenex.cake.collectcoins.contract.CollectCoinsScreen
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.pointsbar.model.PointsUpdate
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject
import timber.log.Timber

class CollectCoinsPresenter @Inject constructor(
    private val getCollectedCoins: ChargingCoinsRepository,
    private val publishRelay: PublishRelay<PointsUpdate>,
    private val preferencesManager: PreferencesManager
) : BasePresenter<CollectCoinsScreen>() {

    /**
     * On success, the screen is told to show the watch screen and then to close. The earned count
     * is then pushed as a PointsUpdate to whoever subscribes to the relay. The request is disposed
     * with the presenter's other subscriptions.
     */
    fun loadCollectedCoins() {
        addSubscription(
            getCollectedCoins.getChargingCoins()
                .subscribe({ chargingCoinsModel ->
                    target?.showWatchScreen()
                    target?.closeScreen()
                    publishRelay.accept(PointsUpdate(chargingCoinsModel.coinsEarned))
                },
                    Timber::e)
        )
    }

}
