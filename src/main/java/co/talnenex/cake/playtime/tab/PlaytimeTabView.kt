/*
 * Shows the playtime tab. The constructor inflates the layout, injects dependencies outside the
 * layout editor and sends clicks on the playtime button to the presenter. The view treats its
 * hosting context as a BaseView and passes each navigation call to it unchanged, so the host
 * decides which screen appears. Error messages arrive as string resource ids, are resolved through
 * the activity and shown in the layout's error container.
 */
package co.talnenex.cake.playtime.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.viewtype.ScreenType
import co.talnenex.cake.playtime.model.WinPrizeModel
import co.talnenex.cake.playtime.presenter.PlaytimePresenter
import co.talnenex.cake.playtime.screen.PlaytimeScreen
import co.talnenex.cake.extensions.activity
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.extensions.showMessage
import javax.inject.Inject

class PlaytimeTabView : BaseMvpView<PlaytimePresenter, PlaytimeScreen>, Screen, PlaytimeScreen {

    /**
     * Filled by the injection in the constructor; in the layout editor it is never set, and
     * reading it there throws.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * The hosting context seen as a BaseView; every navigation override below forwards to it.
     */
    private val navigator: BaseView

    constructor(context: Context, attributes: AttributeSet? = null) : super(context, attributes) {
        // The cast throws ClassCastException when the view is inflated in a context that does not
        // implement BaseView.
        navigator = context as BaseView
        // Inflation has to come before the findViewById calls, which look up views from this
        // layout.
        inflate(R.layout.view_playtime_tab)
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }

        // The click passes the constructor's context to the presenter, which opens the offer wall
        // from it.
        findViewById<AppCompatButton>(ViewIds.playtime_button).setOnClickListener { presenter.openPlaytimeOfferWall(context) }
    }

    /**
     * A fixed tag, whatever setTag was given.
     */
    override fun getTag(): String {
        return "PlaytimeView"
    }

    fun getActivity(): Activity? {
        return activity
    }

    /**
     * Pure delegation: each screen query or navigation request goes to the host unchanged.
     */
    override fun getCurrentScreenType(): ScreenType? {
        return navigator.getCurrentScreenType()
    }

    override fun getCurrentScreen(): Screen? {
        return navigator.getCurrentScreen()
    }

    override fun goToPreviousScreen(): Boolean {
        return navigator.goToPreviousScreen()
    }

    override fun clearBackStack() {
        navigator.clearBackStack()
    }

    override fun finish() {
        navigator.finish()
    }

    override fun showWatchScreen() {
        navigator.showWatchScreen()
    }

    override fun showCollectScreen(cakes: Int) {
        navigator.showCollectScreen(cakes)
    }

    override fun showProfileScreen() {
        navigator.showProfileScreen()
    }

    override fun showProfileEditScreen() {
        navigator.showProfileEditScreen()
    }

    override fun showGiftShopDetailScreen(giftId: Int) {
        navigator.showGiftShopDetailScreen(giftId)
    }

    override fun showDeliveryDetailScreen(reward: Reward) {
        navigator.showDeliveryDetailScreen(reward)
    }

    override fun showGiftShopScreen() {
        navigator.showGiftShopScreen()
    }

    override fun showCoinsHistoryScreen() {
        navigator.showCoinsHistoryScreen()
    }

    override fun showWebPage(url: String) {
        navigator.showWebPage(url)
    }

    override fun showDailySpecials() {
        navigator.showDailySpecials()
    }

    override fun showUseButtonPartnersScreen() {
        navigator.showUseButtonPartnersScreen()
    }

    override fun showRewardVideoScreen() {
        navigator.showRewardVideoScreen()
    }

    override fun showInstantScreen() {
        navigator.showInstantScreen()
    }

    override fun showInstantScreen(deeplink: String) {
        navigator.showInstantScreen(deeplink)
    }

    override fun showRateUs() {
        navigator.showRateUs()
    }

    override fun showWinPrizeScreen() {
        navigator.showWinPrizeScreen()
    }

    override fun showWinPrizePrizeDeliveryDetailsView(winPrizeModel: WinPrizeModel) {
        navigator.showWinPrizePrizeDeliveryDetailsView(winPrizeModel)
    }

    override fun showErrorMessage(@StringRes resource: Int) {
        // The text is resolved with the activity's resources, then shown in the error container
        // from this view's layout.
        val message = activity.resources.getString(resource)
        findViewById<CoordinatorLayout>(ViewIds.container_error_message).showMessage(message)
    }

    // The host hands activity results to the current screen; View has a method of the same form.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        super<Screen>.onActivityResult(requestCode, resultCode, data)
}
