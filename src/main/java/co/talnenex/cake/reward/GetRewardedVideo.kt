/*
 * Adds to GetRewardedVideo2 a load that yields the video as card data.
 */
package co.talnenex.cake.reward

import android.app.Activity
import co.talnenex.cake.api.card.VideoCard
import io.reactivex.Observable

interface GetRewardedVideo : GetRewardedVideo2 {
    fun loadCardVideo(activity: Activity): Observable<VideoCard.VideoCardData>
}
