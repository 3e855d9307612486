/*
 * Navigation contract for the host screen, written as an interface with default methods. Most open
 * methods build a view from getActivity() and hand it to displayView. The overrides of BaseView's
 * show methods route each request to one of those open methods, so presenters never build views
 * themselves. Two methods also read getCurrentScreen to pick a background or to avoid stacking the
 * card stack on itself. Dialogs, loading, permissions and SDK launches stay abstract for the
 * implementation to provide.
 */
package co.talnenex.cake.navigation

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import co.giftloop.R
import co.talnenex.cake.collectcoins.view.CollectCoinsView
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.common.view.dialog.ViewEvents
import co.talnenex.cake.coinhistory.ui.CoinsHistoryView
import co.talnenex.cake.dailybonus.view.DailySpecialsView
import co.talnenex.cake.deliverydetails.ui.GiftDeliveryDetailsScreen
import co.talnenex.cake.deliverydetails.ui.WinPrizeDeliveryDetailsScreen
import co.talnenex.cake.deliverydetails.view.GiftDeliveryDetailsView
import co.talnenex.cake.giftdelieverydetails.presenter.GiftDeliveryDetailsPresenter
import co.talnenex.cake.extensions.openWebViewPage
import co.talnenex.cake.feedback.FeedbackDialog
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.giftshop.view.GiftshopDetailView
import co.talnenex.cake.giftshop.view.GiftshopView
import co.talnenex.cake.homescreen.view.NavBarView
import co.talnenex.cake.missions.view.MissionsView
import co.talnenex.cake.playtime.model.WinPrizeModel
import co.talnenex.cake.playtime.tab.PlaytimeTabView
import co.talnenex.cake.profile.view.ProfileFields
import co.talnenex.cake.profile.view.ProfileView
import co.talnenex.cake.providers.injection.InstantTabView
import co.talnenex.cake.usebutton.view.UseButtonPartnersView
import co.talnenex.cake.h0.tracking.RewardVideoViewImpl
import co.talnenex.cake.viewtype.ScreenType
import co.talnenex.cake.viewtype.viewType
import co.talnenex.cake.analytics.injection.CardStackScreen

/**
 * The implementer supplies getActivity, displayView and the abstract UI calls. Every default
 * method here is built only from those, plus getCurrentScreen.
 */
interface MainNavigator : LifecycleOwner, BaseView {
    fun replaceScreen(screenType: ScreenType?)

    fun openScreen(screenType: ScreenType?)

    fun showError(message: String)

    fun dismissDialog()

    fun showWhenReady(onReady: () -> Unit)

    fun onNavigationReady()

    fun showLoading()
    fun hideLoading()
    fun addScreen(screenType: ScreenType?)
    fun updateBarColors(screenType: ScreenType?)
    fun showMessage(message: String, yesButtonPressed: String, noButtonPressed: String)

    /**
     * Starts the ad SDK of the given site for this user.
     */
    fun showMessage(siteID: String)

    /**
     * Opens the offer wall of the given app key for this user.
     */
    fun showDialog(key: String, userId: String, securityToken: String)
    fun requestPermission()

    /**
     * Every default open method passes a freshly built view here, so how screens are stacked or
     * replaced is decided by the implementation alone.
     */
    fun displayView(view: BaseMvpView<*, *>)

    fun getIntent(): Intent
    /**
     * This is called again on each open, so every new view is created with the activity current at
     * that moment.
     */
    fun getActivity(): Activity

    /**
     * Each screen the presenters ask for opens through the open method that builds it.
     */
    override fun showGiftShopScreen() = openGiftShopList()

    fun showBackgroundScreen() {
        val context = getActivity()
        displayView(CoinsHistoryView(context).apply {
            // The background comes from the current screen's viewType backgroundRes. If there is
            // no current screen, or the lookup yields null, it falls back to gradient_videos.
            setBackground(getCurrentScreen()?.let { it.viewType() }?.backgroundRes ?: R.drawable.gradient_videos)
        })
    }

    fun openCollectScreen(amount: Int) {
        val context = getActivity()
        // The amount is passed straight through as earnedCoins; for example, showCollectScreen(50)
        // builds a CollectCoinsView with earnedCoins = 50.
        displayView(CollectCoinsView(context, earnedCoins = amount))
    }

    fun selectNavItem(listener: NavBarView.TabSelectedListener)

    fun openDailySpecials() {
        displayView(DailySpecialsView(getActivity()))
    }

    fun openRewardScreen(reward: Reward) {
        // The type arguments are spelled out to pair the delivery details presenter with its view
        // type for this screen.
        displayView(GiftDeliveryDetailsScreen<GiftDeliveryDetailsPresenter<GiftDeliveryDetailsView>, GiftDeliveryDetailsView>(getActivity(), reward = reward))
    }

    fun openGiftShopDetail(rewardId: Int) {
        displayView(GiftshopDetailView(getActivity(), rewardId = rewardId))
    }

    fun openGiftShopList() {
        displayView(GiftshopView(getActivity()))
    }

    fun openInstantPlay() {
        displayView(InstantTabView(getActivity()))
    }

    fun openDeeplink(deeplink : String) {
        // This builds the same tab as openInstantPlay, but passes the deeplink to the view.
        displayView(InstantTabView(getActivity(), deeplink))
    }

    fun openProfileScreen() {
        // ProfileFields is the screen reached through showProfileEditScreen, while
        // openProfileSettings below is the one reached through showProfileScreen.
        displayView(ProfileFields(getActivity()))
    }

    fun openProfileSettings() {
        displayView(ProfileView(getActivity()))
    }

    fun showAlertDialog() {
        // The feedback dialog is shown directly and does not go through displayView.
        FeedbackDialog(getActivity()).show()
    }

    fun openWatchList() {
        displayView(RewardVideoViewImpl(getActivity()))
    }

    fun openUseButtonPartners() {
        displayView(UseButtonPartnersView(getActivity()))
    }

    fun showNotEnoughCoins()

    override fun showDailySpecials() = openDailySpecials()

    override fun showProfileScreen() = openProfileSettings()

    /**
     * The Watch tab is not stacked on itself: its card stack owns the activity's card pager.
     */
    override fun showWatchScreen() {
        // The check is by type, so repeated requests while a card stack is on top do nothing. From
        // any other screen, or with no current screen, a new CardStackScreen is displayed.
        if (getCurrentScreen() !is CardStackScreen) displayView(CardStackScreen(getActivity()))
    }

    override fun showInstantScreen() = openInstantPlay()

    fun openMissionScreen() {
        displayView(MissionsView(getActivity()))
    }

    fun openUrl(url : String) {
        // The page opens through an Activity extension rather than displayView, so it does not
        // become a displayed view of this navigator.
        getActivity().openWebViewPage(url)
    }

    /**
     * The win prize request opens the playtime tab. The win prize delivery screen is reached only
     * through showWinPrizePrizeDeliveryDetailsView.
     */
    override fun showWinPrizeScreen() = openPlaytimeScreen()

    fun openWinPrizeScreen(winPrizeModel: WinPrizeModel){
        displayView(WinPrizeDeliveryDetailsScreen(getActivity(), winPrizeModel = winPrizeModel))
    }

    fun openPlaytimeScreen() {
        displayView(PlaytimeTabView(getActivity()))
    }


    fun showRewardPopup(event : ViewEvents.BonusEvent)

    fun showPrompt(event : ViewEvents.BonusEvent)

    override fun showCollectScreen(earnedCoins: Int) = openCollectScreen(earnedCoins)

    /**
     * The BaseView screens that the home screen shows, each through the open method that builds it.
     */
    override fun showInstantScreen(deeplink: String) = openDeeplink(deeplink)

    /**
     * The coins history screen is reached through showBackgroundScreen, which also picks its
     * background from the screen currently shown.
     */
    override fun showCoinsHistoryScreen() = showBackgroundScreen()

    override fun showProfileEditScreen() = openProfileScreen()

    override fun showRewardVideoScreen() = openWatchList()

    override fun showUseButtonPartnersScreen() = openUseButtonPartners()

    override fun showGiftShopDetailScreen(giftId: Int) = openGiftShopDetail(giftId)

    override fun showDeliveryDetailScreen(reward: Reward) = openRewardScreen(reward)

    override fun showWinPrizePrizeDeliveryDetailsView(winPrizeModel: WinPrizeModel) = openWinPrizeScreen(winPrizeModel)

    override fun showWebPage(url: String) = openUrl(url)

    fun showExitConfirmation(onAccepted: () -> Unit)

    /**
     * Runs the coin animation of the home screen.
     */
    fun runCoinAnimation()

    /**
     * Starts the playtime SDK for the signed-in user.
     */
    fun startPlaytime()

}
