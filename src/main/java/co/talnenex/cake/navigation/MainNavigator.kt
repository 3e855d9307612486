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
import co.talnenex.cake.extensions.SnackbarUtils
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
import co.talnenex.cake.viewtype.ViewTypeResolver

/**
 * Most open* methods build a view with the activity and pass it to displayView, so implementers
 * supply those two members and the abstract ones.
 */
interface MainNavigator : LifecycleOwner, BaseView {
    fun replaceScreen(screenType: ScreenType)

    fun pushScreen(screenType: ScreenType)

    fun showError(message: String)

    fun dismissDialog()

    fun showWhenReady(onReady: () -> Unit)

    fun onNavigationReady()

    fun showLoading()
    fun hideLoading()
    fun addScreen(screenType: ScreenType)
    fun removeScreen(screenType: ScreenType)
    fun showMessage(message: String, yesButtonPressed: String, noButtonPressed: String)
    fun requestPermission()

    fun displayView(view: BaseMvpView<*, *>)

    val intent: Intent
    /**
     * Every view the default methods create uses this activity as its context.
     */
    val activity: Activity

    /**
     * These are redeclared without a body, so every implementer must provide them whatever
     * BaseView declares.
     */
    override fun showGiftShopScreen()

    fun showBackgroundScreen() {
        val context = activity
        displayView(CoinsHistoryView(context).apply {
            // Uses the current screen's background, or gradient_videos when there is no current
            // screen or no resolved type.
            setBackground(getCurrentScreen()?.let { ViewTypeResolver.fromHolder(it) }?.backgroundRes ?: R.drawable.gradient_videos)
        })
    }

    fun openCollectScreen(amount: Int) {
        val context = activity
        displayView(CollectCoinsView(context, earnedCoins = amount))
    }

    fun setSelectedItem(tab: NavBarView.TabSelectedListener)

    fun openDailySpecials() {
        displayView(DailySpecialsView(activity))
    }

    fun openRewardScreen(reward: Reward) {
        displayView(GiftDeliveryDetailsScreen(activity, reward = reward))
    }

    fun openGiftShopDetail(rewardId: Int) {
        displayView(GiftshopDetailView(activity, rewardId = rewardId))
    }

    fun openGiftShopList() {
        displayView(GiftshopView(activity))
    }

    fun openInstantPlay() {
        displayView(InstantTabView(activity))
    }

    fun openDeeplink(deeplink : String) {
        // The deeplink goes to the instant tab view, which receives it as a constructor argument.
        displayView(InstantTabView(activity, deeplink))
    }

    fun openProfileScreen() {
        displayView(ProfileFields(activity))
    }

    fun openProfileSettings() {
        displayView(ProfileView(activity))
    }

    fun showAlertDialog() {
        // This dialog is shown directly and does not go through displayView.
        FeedbackDialog(activity).show()
    }

    fun openWatchList() {
        displayView(RewardVideoViewImpl(activity))
    }

    fun openUseButtonPartners() {
        displayView(UseButtonPartnersView(activity))
    }

    fun showNotEnoughCoins()

    override fun showDailySpecials()

    override fun showProfileScreen()

    override fun showWatchScreen()

    override fun showInstantScreen()

    fun openMissionScreen() {
        displayView(MissionsView(activity))
    }

    fun openUrl(url : String) {
        // The url opens through SnackbarUtils rather than as a displayed view.
        SnackbarUtils.openWebPage(activity, url)
    }

    override fun showWinPrizeScreen()

    fun openWinPrizeScreen(winPrizeModel: WinPrizeModel){
        displayView(WinPrizeDeliveryDetailsScreen(activity, winPrizeModel = winPrizeModel))
    }

    fun openPlaytimeScreen() {
        displayView(PlaytimeTabView(activity))
    }


    fun showRewardPopup(event : ViewEvents.BonusEvent)

    fun showPrompt(event : ViewEvents.BonusEvent)

    override fun showCollectScreen(earnedCoins: Int)

}
