package co.talnenex.cake.cardstack.view.video

import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.rewardvideo.contract.CardScreenNavigator

/**
 * View contract for the video card. It combines card-stack callbacks and screen navigation with
 * the video-specific UI hooks below.
 */
interface VideoCardTarget : CardStackInterface, CardScreenNavigator {

    fun animateCardShowing()

    fun setInterstitialViewVisible(visible: Boolean)
}
