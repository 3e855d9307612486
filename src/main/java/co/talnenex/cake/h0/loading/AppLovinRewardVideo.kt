/*
 * Wraps an AppLovin MAX rewarded ad behind the GetRewardedVideo2 contract and turns the SDK's
 * listener callbacks into an Observable of RewardVideoState. loadVideo sets up the ad instance for
 * one placement and returns a cold Observable. The ad only starts loading on subscription, when
 * AdLoadSubscriber attaches a listener and calls loadAd. showVideo then displays whichever
 * instance loadVideo last set up, so loadVideo must run first. The fields are shared between these
 * entry points and the listener, which gives one retry for a failed load and one reload-and-show
 * for a failed display.
 */
package co.talnenex.cake.h0.loading

import android.app.Activity
import android.os.Handler
import android.util.Log
import co.talnenex.cake.api.SchedulerTransformer
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.api.user.VideoWatchBody
import co.talnenex.cake.reward.GetRewardedVideo2
import co.talnenex.cake.reward.PlacementOrigin
import co.talnenex.cake.rewardvideo.model.RewardVideoState
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.PreferencesManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import javax.inject.Inject

class AppLovinRewardVideo @Inject constructor(
        private val preferencesManager: PreferencesManager,
        private val userService: UserService,
        private val androidUtils: AndroidUtils
) :
        GetRewardedVideo2 {

    /**
     * Placement from the last loadVideo call; isReady and showVideo depend on it being set.
     */
    private var currentType: PlacementOrigin? = null
    private var rewardedAd: MaxRewardedAd? = null

    /**
     * Set after the first load failure, so a second failure ends the stream instead of retrying
     * again.
     */
    private var loadRetrying = false
    /**
     * Set after the first display failure; the next onAdLoaded then shows the ad at once instead
     * of emitting LOADED.
     */
    private var displayFailed = false

    /**
     * True from display start until onAdHidden; while it is set, onAdLoaded emits no LOADED.
     */
    private var rewardStarted = false

    override fun loadVideo(activity: Activity, rewardVideoType: PlacementOrigin): Observable<RewardVideoState> {
        Log.d("CheckAddClicked", "GetAppLovinRewardedVideo loadVideo() RewardedVideoType - " + rewardVideoType.placement)

        // Resets both retry flags so each new load gets its own single retry.
        loadRetrying = false
        displayFailed = false

        // The old instance is destroyed only when the placement changes; a repeat call for the
        // same placement leaves it alone before getInstance is asked again.
        if (currentType != null && currentType != rewardVideoType) {
            rewardedAd?.destroy()
        }
        currentType = rewardVideoType
        val sdk = AppLovinSdk.getInstance(activity)

        // Sets the SDK-wide user identifier from preferences before the ad instance is fetched.
        sdk.userIdentifier = preferencesManager.userId

        rewardedAd = MaxRewardedAd.getInstance(rewardVideoType.key, activity)

        rewardedAd?.setExtraParameter("user_id", preferencesManager.userId)
        rewardedAd?.setExtraParameter("placement", rewardVideoType.placement)

        Log.d("CheckAddClicked", "loadVideo() rewardVideoType.serverPlacement - "  + rewardVideoType.placement)

        Log.d("CheckAddClicked", "GetAppLovinRewardedVideo loadVideo preferencesManager.rewardVideoCount - "  + preferencesManager.rewardVideoCount)

        // Nothing loads until this Observable is subscribed; each subscription installs its own
        // listener and calls loadAd again.
        return Observable.create(AdLoadSubscriber(rewardVideoType))
    }

    /**
     * False until loadVideo has run at least once; after that it defers to the MAX instance.
     */
    override val isReady: Boolean
        get() = if (currentType == null || rewardedAd == null) false else rewardedAd!!.isReady

    //  Request for the coins earned by a watched video
    fun sendReward(placement: String,reward: String) {
        // Fire-and-forget: success or error is only logged, and the returned Disposable is not
        // kept.
        userService.getCoinsVideoMax(androidUtils.androidId, preferencesManager.userId, "1111111111", "2222222222", placement, "0.0.0.0", reward, "2", "com.example.app")
                .compose(SchedulerTransformer())
                .subscribe(Action { Log.d("CheckAddClicked", "GetAppLovinRewardedVideo getCoinsVideoMax request - SUCCESS")
                },
                        Consumer<Throwable>{ throwable -> Log.d("CheckAddClicked", "GetAppLovinRewardedVideo getCoinsVideoMax request - ERROR " + throwable?.message)
                        })
    }

    //  Request for video watch logging
    fun sendVideoWatch(placement: String) {
        userService.getVideoWatch(preferencesManager.userId, VideoWatchBody(placement))
                .compose(SchedulerTransformer())
                .subscribe(Action { Log.d("CheckAddClicked", "GetAppLovinRewardedVideo getVideoWatch request - SUCCESS")
                },
                        Consumer<Throwable>{ throwable -> Log.d("CheckAddClicked", "GetAppLovinRewardedVideo getVideoWatch request - ERROR " + throwable?.message)
                        })
    }

    /**
     * Called from onAdDisplayed, so the watch log is sent each time an ad actually appears, not
     * when it loads.
     */
    fun reportVideoShown(rewardVideoType: PlacementOrigin) {
        // Only instant videos are logged as watched
        when (rewardVideoType.placement) {
            PlacementOrigin.FROM_INSTANT_VIDEO.placement ->
                sendVideoWatch(PlacementOrigin.FROM_INSTANT_VIDEO.placement)
            PlacementOrigin.FROM_CARD_STACK.placement -> {
            }
            PlacementOrigin.FROM_WIN_PRIZE.placement -> {
            }
        }
    }

    /**
     * Passes the current placement key to showAd and always returns true, even when no ad is
     * ready. The outcome arrives later on the load Observable as ERROR or CLOSED. Clearing
     * displayFailed gives this display its own single reload attempt.
     */
    override fun showVideo(activity: Activity): Boolean {
        displayFailed = false
        rewardedAd?.showAd(currentType?.key)
        return true
    }

    private inner class AdLoadSubscriber(private val rewardVideoType: PlacementOrigin) : ObservableOnSubscribe<RewardVideoState> {

        override fun subscribe(emitter: ObservableEmitter<RewardVideoState>) {

            rewardedAd?.setListener(RewardAdListener(emitter))
            rewardedAd?.loadAd()
        }

        /**
         * Posted once after the first load failure; it retries loadAd on the same instance and
         * listener.
         */
        private inner class RetryLoadRunnable : Runnable {
            override fun run() {
                rewardedAd?.loadAd()
            }
        }

        private inner class RewardAdListener(private val emitter: ObservableEmitter<RewardVideoState>) :
                MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                Log.d("CheckAddClicked", "onAdLoaded()")
                loadRetrying = false
                // Order matters. A pending display failure wins, so an ad reloaded after a failed
                // show is shown straight away. Otherwise LOADED is emitted only if the subscriber
                // is still there and no video is playing.
                when {
                    displayFailed ->
                        rewardedAd?.showAd(rewardVideoType.key)

                    !emitter.isDisposed() &&
                            !rewardStarted ->
                        emitter.onNext(RewardVideoState.LOADED)
                }
            }

            /**
             * Example: the first failure sets loadRetrying and retries after 1000 ms. If that
             * retry also fails, the stream gets ERROR and completes. A successful load in between
             * clears the flag in onAdLoaded.
             */
            override fun onAdLoadFailed(s: String, e: MaxError) {
                if (loadRetrying) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(RewardVideoState.ERROR)
                        emitter.onComplete()
                    }
                } else {
                    loadRetrying = true
                    Handler().postDelayed(RetryLoadRunnable(), 1000)
                }
            }

            /**
             * The first display failure marks displayFailed and reloads, so onAdLoaded shows the
             * ad again. A second failure emits ERROR, completes the stream and clears the flag.
             */
            override fun onAdDisplayFailed(ad: MaxAd, e: MaxError) {
                if (displayFailed) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(RewardVideoState.ERROR)
                        emitter.onComplete()
                    }
                    displayFailed = false
                } else {
                    displayFailed = true
                    rewardedAd?.loadAd()
                }
            }

            /**
             * Marks playback as started so a concurrent onAdLoaded emits nothing, and clears
             * displayFailed because this display succeeded.
             */
            override fun onAdDisplayed(ad: MaxAd) {
                Log.d("CheckAddClicked", "onAdDisplayed()")
                reportVideoShown(rewardVideoType)
                rewardStarted = true
                displayFailed = false
            }

            override fun onAdClicked(ad: MaxAd) {
                Log.d("CheckAddClicked", "onAdClicked()")
            }

            /**
             * Emits CLOSED and completes whether or not a reward was earned. Clearing
             * rewardStarted lets later loads emit LOADED again.
             */
            override fun onAdHidden(ad: MaxAd) {
                Log.d("CheckAddClicked", "onAdHidden()")
                rewardStarted = false
                emitter.onNext(RewardVideoState.CLOSED)
                emitter.onComplete()
            }

            override fun onRewardedVideoCompleted(ad: MaxAd?) {
                Log.d("CheckAddClicked", "onRewardedVideoCompleted()")
            }

            override fun onRewardedVideoStarted(ad: MaxAd?) {
                Log.d("CheckAddClicked", "onRewardedVideoStarted()")
                rewardStarted = true
            }

            /**
             * Sends a fixed reward value of "50" for this placement, whatever amount the MaxReward
             * carries.
             */
            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                sendReward(rewardVideoType.placement, "50")
            }
        }
    }

}
