/*
 * Requests the reward for a GIF card from the gif service. For each reward the service emits, it
 * publishes the card's reward coins on the points relay. The API scheduler transformer is applied
 * after that side effect.
 */
package co.talnenex.cake.cardstack.interactor.gif

import com.jakewharton.rxrelay2.PublishRelay
import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.card.GifCard
import co.talnenex.cake.api.gif.GifReward
import co.talnenex.cake.api.gif.GifService
import co.talnenex.cake.pointsbar.model.PointsUpdate
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.Observable
import javax.inject.Inject

open class GetGifReward @Inject constructor(
    private val gifService: GifService,
    private val preferencesManager: PreferencesManager,
    private val pointsUpdatedRelay: PublishRelay<PointsUpdate>
) {
    companion object {
        private const val UUID = "uuid"
        private const val GIF_KEY = "gif_key"
    }

    fun execute(card: GifCard): Observable<GifReward> {
        // The request map holds the stored user id and the card's gif key. The key goes through a
        // string template, so a null info or key is sent as the text "null".
        return gifService.getReward(
            mapOf(
                UUID to preferencesManager.userId,
                GIF_KEY to "${card.info?.gifKey}"
            )
        )
            .doOnNext {
                // The published amount comes from the card, not from the returned GifReward.
                pointsUpdatedRelay.accept(PointsUpdate(card.rewardCoins))
            }
            .compose(ApiSchedulerTransformer())
    }
}
