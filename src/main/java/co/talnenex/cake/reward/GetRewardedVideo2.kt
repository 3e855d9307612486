package co.talnenex.cake.reward

import android.app.Activity
import co.talnenex.cake.rewardvideo.model.RewardVideoState
import i1.e.q

interface GetRewardedVideo2 {
    fun loadVideo2(activity: Activity, rewardVideoType: PlacementOrigin): q<RewardVideoState>
    val isReady: Boolean
    fun showVideo(activity: Activity): Boolean
}
