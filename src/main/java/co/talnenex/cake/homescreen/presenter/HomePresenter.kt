package co.talnenex.cake.homescreen.presenter

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.analytics.ScreenTracking
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.network.NetworkState
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.ViewEvents
import co.talnenex.cake.homescreen.view.NavBarView
import co.talnenex.cake.navigation.MainNavigator
import co.talnenex.cake.offerwall.provider.AyetSdkWrapper
import co.talnenex.cake.servicies.LockPhoneServiceController
import co.talnenex.cake.usebutton.UseButtonWrapper
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.viewtype.viewType
import timber.log.Timber
import javax.inject.Inject

/**
 * The home screen: starts the user's SDKs, opens the Watch tab first, maps the nav bar's tabs to
 * their screens, keeps the bars in step with the screen on top, and asks before Back leaves.
 */
class HomePresenter @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val preferencesManager: PreferencesManager,
    private val providerSettings: AyetSdkWrapper,
    networkState: NetworkState,
    private val screenTracking: ScreenTracking,
    private val servicesInteractor: LockPhoneServiceController,
    appConfig: AppConfig,
    private val useButtonWrapper: UseButtonWrapper
) : BasePresenter<MainNavigator>(), NavBarView.TabSelectedListener {

    /**
     * Each screen shown on the back stack sets the selected tab, the background and the bar
     * colours of its type.
     */
    private val screenListener = object : ViewEvents.BonusEvent {
        override fun onScreenShown(screen: BaseMvpView<*, *>) {
            val screenType = screen.viewType()
            target?.apply {
                addScreen(screenType)
                replaceScreen(screenType)
                openScreen(screenType)
                updateBarColors(screenType)
            }
        }

        override fun onScreenHidden(screen: BaseMvpView<*, *>) = Unit
    }

    fun initialize() {
        addSubscription(screenTracking.trackHomeScreenOpened().subscribe({}, Timber::e))
        providerSettings.init(preferencesManager.userId)
        useButtonWrapper.startUseButton()
        servicesInteractor.startForegroundServiceCheck()
        target?.apply {
            startPlaytime()
            showPrompt(screenListener)
            selectNavItem(this@HomePresenter)
            showWatchScreen()
            runCoinAnimation()
            if (isIncorrectMailReminderDue()) {
                preferencesManager.dateWhenWasShowIncorrectMailDialog = System.currentTimeMillis()
                onNavigationReady()
            }
        }
    }

    /**
     * Back goes to the previous screen; with none left, the user confirms before the app closes.
     */
    fun handleBackPress() {
        target?.apply {
            if (!goToPreviousScreen()) {
                showExitConfirmation { finish() }
            }
        }
    }

    /**
     * Each tab is a root: its screen replaces the back stack, so Back from a tab asks to exit.
     */
    override fun onTabSelected(tab: NavBarView.Tab) {
        target?.apply {
            clearBackStack()
            when (tab) {
                NavBarView.Tab.WATCH -> showWatchScreen()
                NavBarView.Tab.WIN -> {
                    analyticsTracker.trackWinNavButton()
                    showWinPrizeScreen()
                }
                NavBarView.Tab.GIFTS -> {
                    analyticsTracker.trackGiftsNavButton()
                    showGiftShopScreen()
                }
                NavBarView.Tab.PROFILE -> {
                    analyticsTracker.trackProfileNavButton()
                    showProfileScreen()
                }
                NavBarView.Tab.INSTANT -> showInstantScreen()
                NavBarView.Tab.DAILY_SPECIALS -> {
                    analyticsTracker.trackBonusNavButton()
                    showDailySpecials()
                }
            }
        }
    }

    override fun onDestroy() {
        target?.showRewardPopup(screenListener)
        super.onDestroy()
    }

    /**
     * A user whose mail is not a real address is reminded at most once a day.
     */
    private fun isIncorrectMailReminderDue(): Boolean =
        !preferencesManager.userMailCorrect &&
            System.currentTimeMillis() - preferencesManager.dateWhenWasShowIncorrectMailDialog >= DAY_MILLIS

    private companion object {
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
