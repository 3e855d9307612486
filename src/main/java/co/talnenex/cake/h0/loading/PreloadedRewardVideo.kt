/*
 * Forwards loadVideo, isReady and showVideo to another GetRewardedVideo2 and adds a card-stack
 * preload that emits this object itself as VideoCardData. loadCardVideo returns a cold Observable.
 * On subscription, CardLoadSubscriber either hands over an ad that is already ready or loads the
 * FROM_CARD_STACK placement through the delegate. The loading flag is shared by all subscriptions,
 * so only one card load runs at a time and an overlapping request fails with LoadFailedException.
 * The flag is cleared when a card is delivered, when a load errors, or by releaseVideo.
 */
package co.talnenex.cake.h0.loading

import android.app.Activity
import android.util.Log
import co.talnenex.cake.api.card.VideoCard
import co.talnenex.cake.reward.GetRewardedVideo
import co.talnenex.cake.reward.GetRewardedVideo2
import co.talnenex.cake.reward.PlacementOrigin
import co.talnenex.cake.rewardvideo.model.RewardVideoState
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import timber.log.Timber
import javax.inject.Inject

class PreloadedRewardVideo @Inject constructor(private val getRewardedVideo: GetRewardedVideo2) :
        GetRewardedVideo2, VideoCard.VideoCardData,
        GetRewardedVideo {
    private var loading = false

    /**
     * Clears the in-progress flag so a new loadCardVideo can start even if an earlier load never
     * finished.
     */
    override fun releaseVideo() {
        loading = false
    }

    override fun loadCardVideo(activity: Activity): Observable<VideoCard.VideoCardData> {
        return Observable.create(CardLoadSubscriber(activity))
    }

    override fun loadVideo(activity: Activity, rewardVideoType: PlacementOrigin): Observable<RewardVideoState> {
        return getRewardedVideo.loadVideo(activity, rewardVideoType)
    }

    override val isReady: Boolean
        get() = getRewardedVideo.isReady

    override fun showVideo(activity: Activity): Boolean {
        return getRewardedVideo.showVideo(activity)
    }

    private inner class CardLoadSubscriber(private val activity: Activity) :
            ObservableOnSubscribe<VideoCard.VideoCardData> {

        override fun subscribe(emitter: ObservableEmitter<VideoCard.VideoCardData>) {
            val cardLoadedCallback = CardLoadedCallback(emitter)
            val loadFailedCallback = LoadFailedCallback(emitter)

            val preloadAction = PreloadAction(cardLoadedCallback, loadFailedCallback)

            // Example: with two quick subscriptions, the first sets loading and starts; the second
            // sees loading true and gets onError at once, leaving the flag to the first.
            when {
                loading ->
                    loadFailedCallback.onLoadFailed()
                else -> {
                    loading = true

                    when {
                        // isReady comes from the delegate, so an ad already loaded by an earlier
                        // call is handed over without a new load.
                        isReady ->
                            cardLoadedCallback.onCardLoaded(this@PreloadedRewardVideo)
                        else ->
                            preloadAction.preload()
                    }
                }
            }
        }

        private inner class PreloadAction(
                private val cardLoadedCallback: CardLoadedCallback,
                private val loadFailedCallback: LoadFailedCallback
        ) {
            fun preload() {
                Log.d("CheckAddClicked", "GetPreloadedRewardedVideo \u0434oadVideo()")
                // The Disposable of this inner subscription is not kept, so disposing the card
                // Observable does not stop the load; the callbacks check isDisposed instead.
                loadVideo(activity, PlacementOrigin.FROM_CARD_STACK).subscribe(
                        PreloadStateHandler(),
                        Consumer<Throwable> { error ->
                            LogErrorFunction(error)
                            loading = false
                            loadFailedCallback.onLoadFailed()
                        }
                )
            }

            private inner class PreloadStateHandler : Consumer<RewardVideoState> {
                override fun accept(rewardVideoState: RewardVideoState?) {
                    // Only LOADED and ERROR affect the card; CLOSED and any other state are
                    // ignored here.
                    when (rewardVideoState) {
                        RewardVideoState.LOADED -> {
                            Timber.tag("CheckVideo").d("GetPreloadedRewardedVideo loadVideo LOADED")

                            cardLoadedCallback.onCardLoaded(this@PreloadedRewardVideo)
                        }

                        RewardVideoState.ERROR -> {
                            loading = false
                            loadFailedCallback.onLoadFailed()
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner so it can clear the outer loading flag before emitting. LoadFailedCallback leaves that
     * flag to its callers, because the overlap case must not clear another load's flag.
     */
    private inner class CardLoadedCallback(private val emitter: ObservableEmitter<VideoCard.VideoCardData>) {
        fun onCardLoaded(card: VideoCard.VideoCardData) {
            loading = false
            if (!emitter.isDisposed()) {
                Timber.tag("CheckVideo").d("GetPreloadedRewardedVideo preload sendResponse card")
                emitter.onNext(card)
                emitter.onComplete()
            }
        }
    }

    /**
     * Reports failure through onError rather than as an item, so subscribers receive
     * LoadFailedException.
     */
    private class LoadFailedCallback(private val emitter: ObservableEmitter<VideoCard.VideoCardData>) {
        fun onLoadFailed() {
            if (!emitter.isDisposed()) {
                emitter.onError(LoadFailedException())
            }
        }
    }

    /**
     * Logs the throwable through Timber at debug level; called via invoke in the preload error
     * handler.
     */
    private object LogErrorFunction : Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            Timber.d(error)
        }
    }

    class LoadFailedException :
            Exception("Reward video loading failed")
}
