/*
 * Drives a rewarded-video screen. On resume it refreshes the user, stores the server's remaining
 * watch count, and loads a video for the bound placement only while that count is 8 or less. Load
 * results come back on the main thread, and handleRewardVideoState turns them into view updates:
 * LOADED runs an optional callback and enables play, ERROR shows the error popup, and CLOSED
 * starts a new load. Pressing play tracks the click, disables the button, tries to show the video,
 * and asks the view to simulate completion after 1000 ms. Both subscriptions go through
 * addSubscription, and every view call goes through the nullable target.
 */
package co.talnenex.cake.rewardedvideo.presenter

import android.util.Log
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.reward.GetRewardedVideo2
import co.talnenex.cake.reward.PlacementOrigin
import co.talnenex.cake.rewardvideo.contract.CardScreenNavigator
import co.talnenex.cake.rewardvideo.model.RewardVideoCounter
import co.talnenex.cake.rewardvideo.model.RewardVideoState
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * Presenter that loads and plays rewarded videos.
 */
open class RewardVideoPresenter<T : CardScreenNavigator> @Inject constructor(
    val preferencesManager: PreferencesManager,
    var getRewardedVideo: GetRewardedVideo2,
    val analyticsTracker: AnalyticsTracker,
    val getConfig: AppConfig,
    val getUser: GetUser) : BasePresenter<T>() {

  /**
   * Read each time loadVideo requests a video, so bindPlacement only affects loads that start
   * after it.
   */
  protected var placement = PlacementOrigin.FROM_CARD_STACK

  companion object {
    /**
     * Delay in milliseconds passed to simulateVideoComplete once play is pressed.
     */
    const val DELAY_1000 = 1000L
  }

  fun bindPlacement(placement: PlacementOrigin) {
    this.placement = placement
  }

  // Navigates to the previous screen
  fun onBackButtonClick() {
    target?.goToPreviousScreen()
  }

  open fun onPlayVideoClick() {
    trackVideoClick()
    playVideo()
  }

  override fun onResume() {
    // Every resume starts a new user refresh and load with no follow-up action.
    loadVideo(null)
  }

  protected open fun showVideo() {
    target?.activity?.let {
      // When showVideo returns false, a load is started, and its LOADED result calls showVideo
      // again with the same activity. If target or its activity is null, nothing happens.
      if (!getRewardedVideo.showVideo(it)) {
        Log.d("CheckRewardVideoType", "showVideo - !getRewardedVideo.showVideo(it)")
        // Load the video again if it wasn't loaded yet and try showing it again
        loadVideo { getRewardedVideo.showVideo(it) }
      } else {
        Log.d("CheckRewardVideoType", "showVideo - ELSE")
      }
    }
  }

  protected open fun trackVideoClick() {
    analyticsTracker.trackChooseSectionVideoClick()
  }

  private fun playVideo() {
    // Within this presenter, only a LOADED state enables the button again.
    target?.enablePlayButton(false)
    Log.d("CheckRewardVideoType", "playVideo")
    showVideo()
    target?.updateViewForVideoStarted()
    // Completion is simulated after DELAY_1000 whether or not showVideo succeeded.
    target?.simulateVideoComplete(DELAY_1000)
  }

  // Refreshes the user's remaining video count, then loads the video if the limit allows it.
  private fun loadVideo(onLoaded: (() -> Unit)?) {
    target?.enablePlayButton(false)
    val disposable = getUser.refreshUser()
        .subscribe({
          // If canWatch is null, neither a load nor the error path runs, and the play button stays
          // disabled.
          it.canWatch?.toInt()?.let {
            preferencesManager.rewardVideoCount = it
            Log.d("ChooseSectionVideo", "RewardVideoPresenter loadVideo preferencesManager.rewardVideoCount - ${preferencesManager.rewardVideoCount}, preferencesManager.rewardVideoCount < CHOOSE_PLACEMENT_MAX_VIDEO_COUNT - ${preferencesManager.rewardVideoCount < 8}")

            // The count is checked after it is stored. For example, a count of 8 still loads,
            // while 9 goes to the error popup.
            if (preferencesManager.rewardVideoCount <= 8) {
              target?.enablePlayButton(false)
              target?.activity?.let { activity ->
                Log.d("CheckAddClicked", "RewardVideoPresenter loadVideo() RewardedVideoType - placement - ${placement.placement}")
                // Progress is shown on subscribe, and LOADED runs the onLoaded passed into this
                // call. Errors from this stream are only logged through Timber.
                addSubscription(getRewardedVideo.loadVideo(activity, placement)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { target?.showProgress() }
                    .subscribe({ handleRewardVideoState(it, null, onLoaded) }, Timber::e))
              }
            } else {
              onVideoLoadingError()
              target?.enablePlayButton(false)
            }
          }
        }) {
          // A failed user refresh takes the same path as exceeding the limit.
          onVideoLoadingError()
          target?.enablePlayButton(false)
        }
    addSubscription(disposable)
  }

  private fun onVideoLoadingError() {
    target?.updateViewForVideoCompleted()
    // The popup receives maxAvailableVideo from the config that is current at the time of the
    // error.
    target?.showVideoErrorPopup(getConfig.getCurrentConfig().videoConfig.maxAvailableVideo)
    target?.enablePlayButton(false)
    analyticsTracker.trackChooseSectionVideoError()
  }

  /**
   * Only these three states cause any change; every other state is ignored.
   */
  private fun handleRewardVideoState(state: RewardVideoState, counter: RewardVideoCounter?, onLoaded: (() -> Unit)?) {
    when (state) {
      RewardVideoState.LOADED -> {
        onLoaded?.invoke()
        target?.enablePlayButton(true)
      }
      RewardVideoState.ERROR -> {
        Log.d("CheckRewardVideoType", "handleRewardVideoState - ERROR")
        onVideoLoadingError()
      }
      RewardVideoState.CLOSED -> {
        Log.d("CheckRewardVideoType", "handleRewardVideoState - CLOSED")
        // Closing a video starts a fresh load, which refreshes the user again, so the next watch
        // is gated on the updated count.
        loadVideo(null)
      }
      else -> {
      }
    }
  }
}
