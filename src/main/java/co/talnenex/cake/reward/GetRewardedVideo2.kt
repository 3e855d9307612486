/*
 * Rewarded-video contract: loadVideo streams load states, isReady checks availability, and
 * showVideo displays the loaded ad.
 */
package co.talnenex.cake.reward

import android.app.Activity
import co.talnenex.cake.rewardvideo.model.RewardVideoState
import io.reactivex.Observable

interface GetRewardedVideo2 {
    fun loadVideo(activity: Activity, rewardVideoType: PlacementOrigin): Observable<RewardVideoState>
    val isReady: Boolean
    fun showVideo(activity: Activity): Boolean
}
