/*
 * On creation the presenter starts two separate subscriptions. One reports to updateProfile
 * whether the current app is installed. The other loads the daily bonus list, showing the screen's
 * progress indicator while it loads. The loaded list either puts the screen into its empty state
 * or shows each bonus in order, and it also sets a preference flag.
 */
package co.talnenex.cake.dailyspecials.presenter

import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.dailyspecials.contract.DailySpecialsScreen
import co.talnenex.cake.dailyspecials.model.ApiDailyBonus
import co.talnenex.cake.dailyspecials.model.CurrentRewardState
import co.talnenex.cake.dailyspecials.repository.DailyBonusRepository
import co.talnenex.cake.profile.interactor.UpdateProfile
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Consumer
import timber.log.Timber
import javax.inject.Inject

class DailySpecialsPresenter @Inject constructor(
    private val getDailyBonus: DailyBonusRepository,
    private val updateProfile: UpdateProfile,
    private val preferencesManager: PreferencesManager
) : BasePresenter<DailySpecialsScreen>() {

    override fun onCreate() {
        fetchRewardsData()
    }

    private fun fetchRewardsData() {
        // The result of this call is ignored and errors are only logged; both streams are
        // registered through addSubscription on the base presenter.
        addSubscription(updateProfile
            .notifyCurrentInstalled(CurrentRewardState.isCurrentAppInstalled())
            .subscribe(Consumer { }, {
                Timber.e(it)
            })
        )

        addSubscription(getDailyBonus
            .getDailyBonuses()
            .compose(loadingTransformer())
            .subscribe(Consumer {
                deliverBonuses(it)
            }, {
                Timber.e(it)
            })
        )
    }

    private fun deliverBonuses(bonuses: List<ApiDailyBonus>) {
        // An empty list sets the flag to true. Otherwise the flag is true only when no bonus has
        // card type "feadback": for example, [bonus, feadback] stores false.
        if (bonuses.isEmpty()) {
            target?.showEmptyState()
            preferencesManager.isUserRatedGiftloop = true
        } else {
            preferencesManager.isUserRatedGiftloop = !bonuses.any { it.cardType == "feadback" }
            bonuses.forEach {
                target?.showBonus(it)
            }
        }
    }

    /**
     * doOnSubscribe shows progress when the stream is subscribed. doAfterTerminate hides it after
     * either completion or error, but not when the stream is disposed.
     */
    private fun <T> loadingTransformer() = ObservableTransformer<T, T> {
        it.doOnSubscribe { target?.setProgressVisible(true) }
            .doAfterTerminate { target?.setProgressVisible(false) }
    }
}
