/*
 * A custom view for the rewarded-video screen that inflates its layout, gets its dependencies
 * injected, sends back and play clicks to the presenter, and starts time-on-screen tracking when
 * it is built. The CardScreenNavigator methods change what the card shows. showProgress brings up
 * the loading animation, enablePlayButton swaps it for the play button, and showVideoErrorPopup
 * shows an alert and leaves the button disabled. Every navigation request is passed on unchanged
 * to the context, which must itself be a BaseView or construction fails with a ClassCastException.
 * Tracking stops when the view is detached from its window.
 */
package co.talnenex.cake.h0.tracking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.GiftLoopProgress
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.extensions.activity as hostActivity
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.extensions.setFonts
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.playtime.model.WinPrizeModel
import co.talnenex.cake.reward.PlacementOrigin
import co.talnenex.cake.rewardedvideo.presenter.RewardVideoPresenter
import co.talnenex.cake.rewardvideo.contract.CardScreenNavigator
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.FontType
import co.talnenex.cake.viewtype.ScreenType
import javax.inject.Inject

class RewardVideoViewImpl
constructor(context: Context, attributeSet: AttributeSet? = null) :
  BaseMvpView<RewardVideoPresenter<CardScreenNavigator>, CardScreenNavigator>(
      context,
      attributeSet
  ),
  Screen,
  CardScreenNavigator,
  BaseView
{

  // Navigation calls are forwarded to the hosting activity.
  private val navigator = context as BaseView

  // Set only by the inject call in init; reading it before that throws
  // UninitializedPropertyAccessException.
  @Inject
  lateinit var androidUtils: AndroidUtils

  @Inject
  lateinit var screenTrackingPresenter: ScreenTrackingPresenter

  override val activity: Activity

  init {
    inflate(R.layout.view_rewarded_video)
    // Must come before startTracking below, because screenTrackingPresenter is a lateinit field
    // that this call fills in.
    ChargerPay.getAppComponent().inject(this)
    presenter.bindPlacement(PlacementOrigin.FROM_INSTANT_VIDEO)

    findViewById<ImageView>(ViewIds.toolbar_back).setOnClickListener { presenter.onBackButtonClick() }

    findViewById<TextView>(ViewIds.toolbar_header).apply {
      text = context.getString(R.string.videos)

      // The qualified findViewById searches this whole view, not the header TextView that `this`
      // means inside apply, so both headers get the bold font.
      setFonts(FontType.MONSTERRAT_BOLD, this,
          this@RewardVideoViewImpl.findViewById<TextView>(ViewIds.header_playandearn))
    }

    findViewById<ImageView>(ViewIds.rewardVideo_playbutton).setOnClickListener { presenter.onPlayVideoClick() }

    screenTrackingPresenter.startTracking(this,
        AnalyticsEvent.TIME_ON_SCREEN_REWARDED_VIDEOS)

    // A val with no initializer must be assigned in init; it is set from the hostActivity
    // extension as the last step.
    activity = hostActivity
  }

  override fun getTag() = "RewardVideoView"

  // This and the other one-line navigation overrides below only forward to navigator, so their
  // behaviour is entirely the host's.
  override fun clearBackStack() = navigator.clearBackStack()

  override fun enablePlayButton(enabled: Boolean) {
    // Hides the loading views that showProgress made visible, returning the card to its idle look.
    findViewById<ImageView>(ViewIds.animation_view).visibility = View.GONE
    findViewById<GiftLoopProgress>(ViewIds.progress_bar).visibility = View.GONE

    findViewById<ImageView>(ViewIds.rewardVideo_playbutton).let { playButton ->
      playButton.visibility = View.VISIBLE
      // The button is shown even when disabled, so after an error it stays on screen but ignores
      // clicks.
      playButton.isEnabled = enabled
    }

    findViewById<TextView>(ViewIds.rewardVideo_message).text =
        context.getString(R.string.press_play_to_earn_coins)
  }

  override fun finish() = navigator.finish()

  override fun getCurrentScreen(): Screen? = navigator.getCurrentScreen()

  override fun getCurrentScreenType(): ScreenType? = navigator.getCurrentScreenType()

  override fun goToPreviousScreen() = navigator.goToPreviousScreen()

  override fun showCollectScreen(index: Int) = navigator.showCollectScreen(index)

  override fun showCoinsHistoryScreen() = navigator.showCoinsHistoryScreen()

  override fun showDailySpecials() = navigator.showDailySpecials()

  override fun showDeliveryDetailScreen(reward: Reward) = navigator.showDeliveryDetailScreen(reward)

  override fun showGiftShopDetailScreen(id: Int) = navigator.showGiftShopDetailScreen(id)

  override fun showGiftShopScreen() = navigator.showGiftShopScreen()

  override fun showInstantScreen() = navigator.showInstantScreen()

  override fun showInstantScreen(deeplink: String) = navigator.showInstantScreen(deeplink)

  override fun showWatchScreen() = navigator.showWatchScreen()

  override fun showRewardVideoScreen() = navigator.showRewardVideoScreen()

  override fun showProfileEditScreen() = navigator.showProfileEditScreen()

  override fun showProfileScreen() = navigator.showProfileScreen()

  override fun showRateUs() = navigator.showRateUs()

  override fun showUseButtonPartnersScreen() = navigator.showUseButtonPartnersScreen()

  override fun showVideoErrorPopup(maxVideos: Int) {
    // The extension returns an AlertDialog.Builder, and Builder.show() both creates and displays
    // the dialog.
    context.rewardVideoInstantErrorPopup(maxVideos).show()
    // Passing false leaves the card showing an unclickable play button and the press-play message.
    enablePlayButton(false)
  }

  override fun showWebPage(url: String) = navigator.showWebPage(url)

  override fun showWinPrizePrizeDeliveryDetailsView(winPrizeModel: WinPrizeModel) =
      navigator.showWinPrizePrizeDeliveryDetailsView(winPrizeModel)

  override fun showWinPrizeScreen() = navigator.showWinPrizeScreen()


  override fun showProgress() {
    // Leaves the play button's visibility and enabled state unchanged; only enablePlayButton hides
    // these loading views again.
    findViewById<CardView>(ViewIds.rewardVideo_cardPlay).visibility = View.VISIBLE
    findViewById<ImageView>(ViewIds.animation_view).visibility = View.VISIBLE
    findViewById<TextView>(ViewIds.rewardVideo_message).text = context.getString(R.string.loading_vidoe)
    findViewById<GiftLoopProgress>(ViewIds.progress_bar).visibility = View.VISIBLE
  }

  override fun onViewDetachedFromWindow(v: View) {
    super.onViewDetachedFromWindow(v)
    // Ends the tracking started in init, after the superclass has handled the detach.
    screenTrackingPresenter.onDestroy()
  }

  // The host hands activity results to the current screen; View has a method of the same form.
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
    super<Screen>.onActivityResult(requestCode, resultCode, data)
}
