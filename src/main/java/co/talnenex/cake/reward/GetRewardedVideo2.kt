package co.talnenex.cake.reward

import android.app.Activity
import co.talnenex.cake.rewardvideo.model.RewardVideoState
import io.reactivex.Observable as q

interface GetRewardedVideo2 {
    fun loadVideo2(activity: Activity, rewardVideoType: PlacementOrigin): q<RewardVideoState>
    val isReady: Boolean
    fun showVideo(activity: Activity): Boolean
}
