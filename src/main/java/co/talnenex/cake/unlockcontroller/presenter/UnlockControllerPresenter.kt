/*
 * Drives a two-way swipe control on a lock screen view. Dragging right moves the unlock button,
 * dragging left moves the offer button, and releasing either confirms that action or restores the
 * locked layout. Each gesture must call onTouchDown, then onDrag, then onTouchUp, because these
 * share touchStartX, lastTouchX, the two swipe flags and thresholdPassed. Bonuses loaded from the
 * repository on resume, and again whenever the countdown completes, control coin visibility, coin
 * text and the timer text. A confirmed action while a bonus is active sends a repository request
 * that clears the cached bonuses.
 */
package co.talnenex.cake.unlockcontroller.presenter

import co.talnenex.cake.api.lockscreen.ApiLockScreenBonuses
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.lockscreen.LockScreenRepository
import co.talnenex.cake.lockscreen.view.LockScreenView
import co.talnenex.cake.lockscreen.tooltip.OfferTooltipTextUpdate as OfferTooltipText
import co.talnenex.cake.utils.TimerFactory
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import org.joda.time.Period
import org.joda.time.Seconds
import org.joda.time.format.PeriodFormatterBuilder

abstract class UnlockControllerPresenter(private val lockScreenBonusesInteractor: LockScreenRepository,
                                         val analyticsTracker: AnalyticsTracker,
                                         private val timerProvider: TimerFactory,
                                         private val offerTooltipTextUpdateRelay: com.jakewharton.rxrelay2.PublishRelay<OfferTooltipText>) :
    BasePresenter<LockScreenView>() {


    /**
     * Countdown subscription, removed by cancelBonusTimer before a new countdown starts and on
     * pause.
     */
    private var timerSubscription: Disposable? = null
    /**
     * Last result of getBonuses. It is null before the first load, after a load error, and after a
     * confirmed action's request completes.
     */
    private var lockScreenBonuses: ApiLockScreenBonuses? = null
    private var unlockSwiping = false
    private var offerSwiping = false
    private var touchStartX = 0f
    private var thresholdPassed = false
    private var lastTouchX = 0f
    private var swipeListener: SwipeListener? = null

    /**
     * Seconds left on the active bonus, falling back to the next bonus when there is no active
     * bonus or it has no time. Null when nothing is cached.
     */
    private val activeBonusTime: Long?
        get() = lockScreenBonuses?.active?.timeLeftSeconds ?: lockScreenBonuses?.next?.timeLeftSeconds

    abstract fun onOfferSelected()

    abstract fun onUnlockSelected()

    /**
     * showTimer of the active bonus, otherwise of the next one. Null means there is no bonus to
     * show.
     */
    private val isBonusEnabled: Boolean?
        get() {
            val isBonusActive = hasActiveBonus()
            val currentBonus = (if (isBonusActive) {
                lockScreenBonuses?.active
            } else {
                lockScreenBonuses?.next
            }) ?: return null

            return currentBonus.showTimer
        }

    /**
     * Call once per move event after onTouchDown. The swipe direction is locked by the first move
     * away from the start point. A single move step larger than 7% of the width counts as a flick
     * that confirms on release.
     */
    fun onDrag(x: Float, offerButtonInitX: Float, unlockButtonInitX: Float, screenWidth: Int) {

        val currentX = x

        updateSwipeDirection(currentX)

        // Integer math: with a width of 1080, 1080*7/100 = 75, so one step of more than 75 px sets
        // the flag.
        if (Math.abs(lastTouchX - currentX) > screenWidth * 7 / 100) {
            thresholdPassed = true
        }

        when {
            unlockSwiping -> {
                applyUnlockSwipe(currentX, unlockButtonInitX, screenWidth)
                // Hide offer button when unlocking
                target?.setOfferButtonVisible(false)

                // Moving back to the left during an unlock swipe cancels the flick; a later fast
                // step can set it again.
                if (currentX - lastTouchX < 0) {
                    thresholdPassed = false
                }
            }

            offerSwiping -> {
                applyOfferSwipe(currentX, offerButtonInitX, screenWidth)
                target?.setUnlockCoinsVisible(false)

                // Moving back to the right during an offer swipe cancels the flick in the same
                // way.
                if (lastTouchX - currentX < 0) {
                    thresholdPassed = false
                }
            }
        }

        // Stored so the next call measures only the step since this event.
        lastTouchX = currentX
    }




    /**
     * The offer button follows the finger only to the left of its start X. Example: a 300 px drag
     * on a 1080 px width gives an alpha of 1 - 300*1.9/1080 ≈ 0.47 for the unlock side, and alpha
     * reaches 0 at about 568 px.
     */
    private fun applyOfferSwipe(currentX: Float, offerButtonInitX: Float, screenWidth: Int) {
        val deltaX = touchStartX - currentX
        val newX = offerButtonInitX - deltaX

        if (newX < offerButtonInitX) target?.setOfferButtonXPosition(newX)

        // Update unlock button transparency
        val alpha = (1 - deltaX * 1.9 / screenWidth).toFloat()
        target?.setUnlockButtonAlpha(alpha)
        target?.setUnlockCoinsTextAlpha(alpha)
    }

    /**
     * Confirms when the button's new X is left of half the width (integer half, 540 for 1080) or
     * after a flick. Otherwise it puts the controls back immediately.
     */
    private fun handleOfferRelease(currentX: Float, screenWidth: Int, offerButtonInitX: Float, currentY: Float) {
        offerSwiping = false

        val deltaX = touchStartX - currentX
        val newX = offerButtonInitX - deltaX

        if (newX < screenWidth / 2 || thresholdPassed) {
            onOfferSelected()
            if (hasActiveBonus()) {
                executeRequest(lockScreenBonusesInteractor::sendOfferAction)
            }
            //timeout reset view to locked state
            Observable.timer(2L, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    // Runs on the main thread 2 seconds after confirmation and restores the locked
                    // layout. It is registered with addSubscription.
                    showLockedState()
                    resetUnlockButton(offerButtonInitX)
                })
                .also { addSubscription(it) }

            // The listener is told right away, with the release point, before the delayed reset
            // runs.
            swipeListener?.onOfferConfirmed(currentX, currentY)
        } else {
            // Reset button positions
            showLockedState()
            resetUnlockButton(offerButtonInitX)
        }
    }

    /**
     * Mirror of applyOfferSwipe: the unlock button moves only to the right, and the offer side
     * fades by the same 1.9 factor.
     */
    private fun applyUnlockSwipe(currentX: Float, unlockButtonInitX: Float, screenWidth: Int) {
        val deltaX = currentX - touchStartX
        val newX = unlockButtonInitX + deltaX

        if (newX > unlockButtonInitX) target?.setUnlockButtonXPosition(newX)

        // Update offer button transparency
        val alpha = (1 - deltaX * 1.9 / screenWidth).toFloat()
        target?.setOfferButtonAlpha(alpha)
        target?.setOfferCoinsTextAlpha(alpha)
    }

    /**
     * Confirms when the new X is right of half the width or after a flick. Unlike an offer
     * confirmation, no delayed reset is scheduled.
     */
    private fun handleUnlockRelease(currentX: Float, screenWidth: Int, unlockButtonInitX: Float) {
        unlockSwiping = false

        val deltaX = currentX - touchStartX
        val newX = unlockButtonInitX + deltaX

        if (newX > screenWidth / 2 || thresholdPassed) {
            // Trigger unlock action
            onUnlockSelected()
            if (hasActiveBonus()) {
                executeRequest(lockScreenBonusesInteractor::sendUnlockAction)
            }
            swipeListener?.onUnlockConfirmed()
        } else {
            // Reset button positions
            showLockedState()
            resetOfferButton(unlockButtonInitX)
        }
    }

    /**
     * Re-enables both buttons. Offer coins reappear whenever any bonus is cached, whatever its
     * showTimer value. The tooltip returns only if the view still holds non-blank text.
     */
    private fun showLockedState() {
        target?.setUnlockButtonEnabled(true)
        target?.setOfferButtonEnabled(true)
        target?.showUnlockButton()
        target?.hideUnlockButton()

        val isBonusEnabled = isBonusEnabled
        if (isBonusEnabled != null) target?.setOfferCoinsVisible(true)

        val tooltipText = target?.getOfferTooltipText()
        if (!tooltipText.isNullOrBlank()) {
            target?.setVisibleOfferTooltip(true)
        }
    }

    /**
     * Undoes the unlock-side fading from an offer swipe and, when an X is given, moves the offer
     * coins text there.
     */
    private fun resetUnlockButton(offerButtonInitX: Float?) {
        target?.setUnlockButtonAlpha(1f)
        target?.setUnlockCoinsTextAlpha(1f)
        target?.setUnlockCoinsVisible(true)
        if (offerButtonInitX != null) target?.setOfferCoinsTextXPosition(offerButtonInitX)
    }

    /**
     * Undoes the offer-side fading from an unlock swipe and, when an X is given, moves the unlock
     * coins text there.
     */
    private fun resetOfferButton(unlockButtonInitX: Float?) {
        target?.setOfferButtonAlpha(1f)
        target?.setOfferCoinsTextAlpha(1f)
        target?.setOfferButtonVisible(true)
        if (unlockButtonInitX != null) target?.setUnlockCoinsTextXPosition(unlockButtonInitX)
    }

    /**
     * Cancels any earlier countdown first, so only one runs at a time; nothing starts when no time
     * is known. When the countdown completes it calls loadBonuses, which starts a fresh countdown.
     */
    private fun startBonusTimer() {
        cancelBonusTimer()

        timerSubscription = activeBonusTime?.let { time ->
            timerProvider
                .countdown(time)
                .map(Function<Long, String> { duration -> formatDuration(duration) })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(Action { loadBonuses() })
                .subscribe(Consumer<String> {
                    // The slot is chosen at each emission, so clearing the cache mid-countdown
                    // switches the text to the next-bonus slot.
                    if (hasActiveBonus()) {
                        target?.setActiveBonusTimerText(it)
                    } else {
                        target?.setNextBonusTimerText(it)
                    }
                }, Consumer<Throwable> { timber.log.Timber.e(it) }).let {
                    addSubscription(it)
                }
        }
    }

    /**
     * Hours are printed only when non-zero; minutes and seconds are always printed. Example: 3725
     * normalizes to "1h 2m 5s", 65 gives "1m 5s", and 5 gives "0m 5s".
     */
    private fun formatDuration(duration: Long): String {
        val formatter = PeriodFormatterBuilder()
            .appendHours().appendSuffix("h ", "h ")
            .appendMinutes().printZeroAlways().appendSuffix("m ", "m ")
            .appendSeconds().printZeroAlways().appendSuffix("s", "s")
            .toFormatter()

        return formatter.print(Period(Seconds.seconds(duration.toInt())).normalizedStandard())
    }

    /**
     * Fire-and-forget: the subscription is not passed to addSubscription. On success the cache is
     * cleared, so hasActiveBonus is false until the next load.
     */
    private fun executeRequest(action: () -> io.reactivex.Completable) {
        action()
            .doOnComplete(Action {
                // Invalidate bonuses state locally
                lockScreenBonuses = null
            })
            .subscribe(Action { }, Consumer<Throwable> { timber.log.Timber.e(it) })
    }

    /**
     * Both anchors start at the touch point; the swipe flags are cleared by the release handlers
     * instead.
     */
    fun onTouchDown(x: Float) {

        hideControls()
        lastTouchX = x

        touchStartX = x
    }

    /**
     * Hides and disables the controls while the finger is down. startBonusTimer here is the view's
     * method, not the presenter's private one.
     */
    private fun hideControls() {
        target?.setOfferCoinsVisible(false)
        target?.startBonusTimer()
        target ?. animateOfferButton ( )
        target?.setUnlockButtonEnabled(false)
        target?.setOfferButtonEnabled(false)
        target?.setVisibleOfferTooltip(false)
    }

    /**
     * Unlock is checked first. A touch without horizontal movement sets no flag and falls to the
     * else branch, which restores both sides and asks the view to update coins.
     */
    fun onTouchUp(unlockButtonInitX: Float, offerButtonInitX: Float, currentX: Float, screenWidth: Int, currentY: Float) {
        when {
            unlockSwiping -> handleUnlockRelease(currentX, screenWidth, unlockButtonInitX)
            offerSwiping -> handleOfferRelease(currentX, screenWidth, offerButtonInitX, currentY)
            else -> {
                // Reset both buttons if gesture was inconclusive
                showLockedState()
                resetUnlockButton(offerButtonInitX)
                resetOfferButton(unlockButtonInitX)
                target?.updateCoins()
            }
        }

        // Reset state
        touchStartX = 0f
        thresholdPassed = false
    }

    /**
     * Direction is picked only while neither flag is set. A move with x equal to the start picks
     * nothing.
     */
    private fun updateSwipeDirection(currentX: Float) {
        if (!unlockSwiping && !offerSwiping) {
            when {
                touchStartX > currentX -> offerSwiping = true
                touchStartX < currentX -> unlockSwiping = true
            }
        }
    }


    private fun cancelBonusTimer() {
        timerSubscription?.let { removeSubscription(it) }
        timerSubscription = null
    }

    /**
     * On success the result is cached and the offer coins follow showTimer, but only when no swipe
     * is in progress. Either the active coins are shown or the tooltip is hidden, and then the
     * countdown restarts. On error the cache is cleared and the offer coins and tooltip are
     * hidden.
     */
    private fun loadBonuses() {
        lockScreenBonusesInteractor
            .getBonuses()
            .subscribe(Consumer<ApiLockScreenBonuses> { bonuses ->
                this@UnlockControllerPresenter.lockScreenBonuses = bonuses
                val isBonusEnabled = isBonusEnabled

                if (isBonusEnabled != null && !offerSwiping && !unlockSwiping) {
                    target?.setOfferCoinsVisible(isBonusEnabled)
                }
                if (hasActiveBonus()) {
                    bonuses.active?.coins?.let { coins ->
                        target?.setCoinsText(coins)
                    }
                } else {
                    target?.hideOfferTooltip()
                }
                startBonusTimer()

            }, Consumer<Throwable> { t: Throwable? ->
                lockScreenBonuses = null
                target?.setOfferCoinsVisible(false)
                target?.hideOfferTooltip()
                timber.log.Timber.e(t)
            }).also {
                addSubscription(it)
            }
    }

    private fun hasActiveBonus() = lockScreenBonuses?.active != null


    /**
     * A blank text from the relay hides the tooltip and clears its text, so showLockedState will
     * not bring it back.
     */
    override fun onCreate() {
        target?.showUnlockButton()
        target?.hideUnlockButton()

        offerTooltipTextUpdateRelay.subscribe { offerWithCoins ->
            if (offerWithCoins.text.isBlank()) {
                target?.setVisibleOfferTooltip(false)
                target?.setOfferTooltipText("")
            } else {
                target?.setVisibleOfferTooltip(true)
                target?.setOfferTooltipText(offerWithCoins.text)
            }
        }.also {
            addSubscription(it)
        }
    }

    /**
     * Stops the countdown; onResume reloads the bonuses, which starts it again.
     */
    override fun onPause() {
        cancelBonusTimer()
    }

    override fun onResume() {
        loadBonuses()
    }


    fun setListener(swipeListener: SwipeListener?) {
        this.swipeListener = swipeListener

    }


    /**
     * Receives confirmed swipes. The offer callback also gets the release coordinates.
     */
    interface SwipeListener {
        fun onUnlockConfirmed()
        fun onOfferConfirmed(currentX: Float, currentY: Float)
    }
}
