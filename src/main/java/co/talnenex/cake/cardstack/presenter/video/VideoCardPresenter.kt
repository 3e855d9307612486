package co.talnenex.cake.cardstack.presenter.video

import android.app.Activity
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.EventTracker
import co.talnenex.cake.api.card.VideoCard
import co.talnenex.cake.cardstack.view.video.VideoCardTarget
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.reward.GetRewardedVideo
import co.talnenex.cake.reward.PlacementOrigin
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject

/**
 * The video card plays the rewarded video prepared with the card (the placement's own video when the
 * card came back without one); the card completes a second after the video starts.
 */
open class VideoCardPresenter @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val getConfig: AppConfig,
    private val getRewardedVideo: GetRewardedVideo,
    private val analyticsTracker: EventTracker,
    private val getUser: GetUser
) : BasePresenter<VideoCardTarget>() {

    private var card: VideoCard? = null

    protected var placement = PlacementOrigin.FROM_CARD_STACK

    fun onCreate(card: VideoCard) {
        this.card = card
        target?.enablePlayButton(card.data != null || getRewardedVideo.isReady)
    }

    fun bindPlacement(placement: PlacementOrigin) {
        this.placement = placement
    }

    fun onBecameVisibleToUser(activity: Activity?) {
        activity ?: return
        target?.animateCardShowing()
        analyticsTracker.trackEvent(AnalyticsEvent.VIDEO_CARD_IMPRESSION, mapOf("placement" to placement.placement))
    }

    fun onPlayVideoClick() {
        analyticsTracker.trackEvent(AnalyticsEvent.PLAY_VIDEO_CARD_CLICK, mapOf("placement" to placement.placement))
        val activity = target?.getActivity() ?: return
        val shown = card?.data?.showVideo(activity) ?: getRewardedVideo.showVideo(activity)
        if (shown) {
            target?.enablePlayButton(false)
            target?.updateViewForVideoStarted()
            target?.simulateVideoComplete(DELAY_1000)
        } else {
            target?.showVideoErrorPopup(getConfig.getCurrentConfig().videoConfig.maxAvailableVideo)
        }
    }

    companion object {
        const val DELAY_1000 = 1000L
    }
}
