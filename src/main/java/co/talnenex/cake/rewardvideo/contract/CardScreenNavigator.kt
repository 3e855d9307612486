/*
 * View contract for the reward-video card: play button state, error popup, progress and host
 * activity, plus three video callbacks that default to doing nothing.
 */
package co.talnenex.cake.rewardvideo.contract

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.BaseView

interface CardScreenNavigator : LifecycleOwner, BaseView {

  val activity: Activity

  fun enablePlayButton(enabled: Boolean)

  fun showVideoErrorPopup(videoMax: Int)

  fun showProgress()

  fun updateViewForVideoStarted() {
  }

  fun updateViewForVideoCompleted() {
  }

  fun simulateVideoComplete(duration: Long) {
  }
}
