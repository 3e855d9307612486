/*
 * Drives the navigation bar from app config. Each config emission enables the tabs and shows the
 * bottom bar. When the bonus section is enabled, it also requests the daily bonus count for the
 * view. Both the config and the bonus subscriptions are registered through addSubscription.
 */
package co.talnenex.cake.navigationbarview

import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.Config
import timber.log.Timber
import javax.inject.Inject

class NavigationBarPresenter @Inject constructor(private val getConfig: AppConfig,
                                                        private val navBarInteractor: DailyBonusInteractor) : BasePresenter<NavigationBarView>() {

    override fun onCreate() {
        getConfig.observeChanges().subscribe(::onConfigUpdate, Timber::e)
                .let { addSubscription(it) }
    }

    private fun onConfigUpdate(config: Config) {
        target?.setTabsEnabled(true)
        target?.setBottomBarVisible(true)

        loadDailyBonus(config)
    }

    /**
     * Every config update starts a new bonus request. A null bonusSectionEnabled counts as
     * disabled, and a count of zero or less leaves the view untouched.
     */
    private fun loadDailyBonus(config: Config) {
        if (config.bonusSectionEnabled == true) {
            navBarInteractor.observeDailyBonusCount().subscribe(
                { if (it.count > 0) target?.showBonusCount(it.count) },
                Timber::e
            ).let { addSubscription(it) }
        }
    }
}
