/*
 * The presenter drives one daily bonus card view. bind stores the bonus as currentBonus and pushes
 * its texts, timer, state, difficulty and styles to the view; currentBonus then decides what a
 * button click does and which analytics event fires. A countdown subscription rewrites the title
 * on each tick and, when it completes, shows the claimed state and refetches the card by type.
 * Collecting coins also refetches after completion. The presenter also listens to Glide image
 * loads so it can show the reward amount.
 */
package co.talnenex.cake.dailyspecials.presenter

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.dailyspecials.contract.DailyBonusView
import co.talnenex.cake.dailyspecials.model.ApiDailyBonus
import co.talnenex.cake.dailyspecials.repository.DailyBonusRepository
import co.talnenex.cake.extensions.formatDuration
import co.talnenex.cake.pointsbar.model.PointsUpdate
import co.talnenex.cake.utils.TimerFactory
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber
import javax.inject.Inject

class SpecialBonusPresenter
@Inject constructor(private val getDailyBonus: DailyBonusRepository,
                              val pointsUpdatedRelay: PublishRelay<PointsUpdate>,
                              private val analyticsTracker: AnalyticsTracker,
                              private val timerProvider: TimerFactory) :
    BasePresenter<DailyBonusView>(), RequestListener<String, GlideDrawable> {

    // This is set only in bindBonus and stays null until the first bind; while it is null, clicks,
    // collecting and reloading do nothing.
    private var currentBonus: ApiDailyBonus? = null
    // This holds the running countdown so that a rebind can remove it before another one starts.
    private var bonusSubscription: Disposable? = null

    private fun showTimerText(text: String, timerVisibility: Int?) {
        // Timer text is written only when hideTimer is exactly 1; null or any other value skips
        // it.
        if (timerVisibility == 1) {
            target?.setTimerText(text)
        }
    }

    private fun startCountdown(timeSec: Long, timerVisibility: Int?) {
        // This runs first so a rebind never leaves two countdowns writing the title, and it runs
        // even when no new countdown starts.
        cancelCountdown()
        // This is the opposite test from showTimerText. hideTimer 1 shows static timer text, null
        // or 0 runs a live countdown, and 2 does neither.
        if (timerVisibility == null || timerVisibility == 0) {
            // Each value from timerProvider.countdown goes through formatDuration and is appended
            // to the bonus timer text to form the title; completion leads to showFinishedState.
            bonusSubscription = addSubscription(timerProvider.countdown(timeSec)
                .map { currentBonus?.timerText + formatDuration(it) }
                .compose(ApiSchedulerTransformer())
                .doOnComplete {
                    showFinishedState()
                }
                .subscribe(Consumer {
                    target?.showBonusTitle(it)
                }, {
                    Timber.e(it)
                }))
        }
    }

    private fun cancelCountdown() {
        bonusSubscription?.let { removeSubscription(it) }
    }

    private fun trackCardTypeAnalytics() {
        // Card types not listed here, and a null bonus, fire no event.
        when (currentBonus?.cardType) {
            "giga_bonus" -> {
                analyticsTracker.trackDailySpecialGigaBonusClick()
            }
            "mega_bonus_survey" -> {
                analyticsTracker.trackDailySpecialMegaBonusSurveyClick()
            }
            "ayet_apps_bonus" -> {
                analyticsTracker.trackDailySpecialAyetAppBonusClick()
            }
            "bonus" -> {
                analyticsTracker.trackDailySpecialBonusVideo()
            }
            "win_section" -> {
                analyticsTracker.trackDailySpecialWinSectionClick()
            }
            "app_of_day_collect" -> {
                analyticsTracker.trackDailySpecialAppOfDayCollect()
            }
            "seldara_apps_bonus" -> {
                analyticsTracker.trackDailySpecialSeldaraAppBonusClick()
            }
        }
    }

    private fun updateState(state: Int) {
        // States other than 1, 2 and 3 leave the view unchanged.
        when (state) {
            1 -> {
                target?.showLoadingIndicator()
            }
            2 -> {
                target?.showLoadingIndicator()
            }
            3 -> {
                target?.showClaimedState()
            }
        }
    }

    private fun openDeeplink() {
        currentBonus?.deeplinkDestination?.let {
            target?.showButtonText(it)
        }
    }

    private fun collectCoins() {
        target?.setButtonEnabled(true)
        // This needs a non-null tag. doOnComplete starts reloadBonus before the subscriber's
        // action publishes the reward coins, truncated by toInt, as a PointsUpdate.
        currentBonus?.tag?.let { name ->
            addSubscription(getDailyBonus.collectBonus(name)
                .doOnComplete { reloadBonus() }
                .subscribe(Action {
                    currentBonus?.rewardCoins?.let {
                        pointsUpdatedRelay.accept(PointsUpdate(it.toInt()))
                    }
                }, {
                    Timber.e(it)
                }))
        }
    }

    private fun showFinishedState() {
        target?.showClaimedState()
        reloadBonus()
    }

    private fun reloadBonus() {
        target?.setButtonEnabled(true)
        // The refetch uses cardType, not tag. A response with a null or empty bonusName hides the
        // card; otherwise the new data is rebound, which restarts the countdown.
        currentBonus?.cardType?.let { name ->
            addSubscription(getDailyBonus.getBonus(name)
                .subscribe(Consumer {
                    target?.setButtonEnabled(false)
                    if (it.bonusName.isNullOrEmpty()) {
                        target?.hideBonus()
                    } else {
                        bindBonus(it)
                    }
                }, {
                    Timber.e(it)
                })
            )
        }
    }

    // Each optional field is skipped when null. The timer text is shown before the countdown
    // starts, and the styles are applied last.
    private fun bindBonus(apiDailySpecialData: ApiDailyBonus) {
        currentBonus = apiDailySpecialData
        target?.setTexts(apiDailySpecialData)
        apiDailySpecialData.timerText?.let {
            showTimerText(it, apiDailySpecialData.hideTimer)
        }
        apiDailySpecialData.expireTimeSec?.let {
            startCountdown(it.toLong(), apiDailySpecialData.hideTimer)
        }
        apiDailySpecialData.state?.let {
            updateState(it)
        }
        apiDailySpecialData.difficulty?.let {
            showDifficulty(it)
        }
        apiDailySpecialData.imageUrl?.let {
            target?.showErrorMessage(it)
        }
        target?.setViewStyles(apiDailySpecialData)
    }

    private fun showDifficulty(difficulty: Int) {
        // The view is called once for each index from 0 to difficulty minus 1; for example,
        // difficulty 3 gives 0, 1 and 2, and zero or a negative value gives no calls.
        for (i in 0.until(difficulty)) {
            target?.showCountdownSeconds(i)
        }
    }

    fun onActionButtonClick() {
        trackCardTypeAnalytics()
        // State 1 follows the deeplink and state 2 collects. Analytics fire whatever the state is.
        when (currentBonus?.state) {
            1 -> {
                openDeeplink()
            }
            2 -> {
                collectCoins()
            }
        }
    }

    fun bind(apiDailySpecialData: ApiDailyBonus) {
        bindBonus(apiDailySpecialData)
    }

    override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?,
                                 isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        // The reward amount is set only when the coin count is positive: for example, 50 shows 50,
        // while 0 or a negative count shows nothing. Returning false lets Glide place the image
        // into its target as usual.
        val coins = currentBonus?.rewardCoins
        if (coins != null) {
            if (coins.toInt() <= 0) {
                return false
            }

            // this.target is the view; the Glide target parameter has the same name and shadows
            // it.
            this.target?.setRewardAmount(coins.toInt())
        }
        return false
    }

    override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?,
                             isFirstResource: Boolean): Boolean {
        // Load failures are not handled here, and returning false leaves Glide's default error
        // handling in place.
        return false
    }

    companion object
}
