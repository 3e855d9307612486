package co.talnenex.cake.video.view

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.BaseView

/**
 * A screen that plays a rewarded video from a card: the video starts from its activity (none
 * while the fragment is detached; typed as Fragment.getActivity returns it). The three hooks at
 * the end do nothing unless overridden.
 */
interface CardScreenNavigator : LifecycleOwner, BaseView {

    fun getActivity(): FragmentActivity?

    fun enablePlayButton(isEnableButton: Boolean)

    fun showVideoErrorPopup(maxAvailableVideo: Int)

    fun showProgress()

    fun updateViewForVideoStarted() {
    }

    fun updateViewForVideoCompleted() {
    }

    fun simulateVideoComplete(delay: Long) {
    }
}
