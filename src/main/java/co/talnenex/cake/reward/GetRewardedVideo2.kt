package co.talnenex.cake.reward

import android.app.Activity
import co.talnenex.cake.rewardvideo.model.RewardVideoState
import io.reactivex.Observable

interface GetRewardedVideo2 {
    fun loadVideo2(activity: Activity, rewardVideoType: PlacementOrigin): Observable<RewardVideoState>
    val isReady: Boolean
    fun showVideo(activity: Activity): Boolean
}
