/*
 * Drives a swipeable card stack. Cards are loaded one at a time through PrepareCardContent and
 * appended to the target, and loading continues while the pages ahead of the current position stay
 * within the preload buffer. A delayed timer swipes to the next card after the current card's
 * duration. Swipes and card interactions cancel that timer, while resume, swipe end and network
 * restore restart it. Page changes record when a card became visible, so resuming after its
 * timeout advances the stack. A swipe the target cannot yet perform sets a flag that the next
 * loaded card replays.
 */
package co.talnenex.cake.cardstack.presenter

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.analytics.CardStackAnalytics
import co.talnenex.cake.api.card.CardInterface
import co.talnenex.cake.cardstack.interactor.PrepareCardContent
import co.talnenex.cake.cardstack.view.CardStackTarget
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.network.ConnectionListener
import co.talnenex.cake.lockscreen.tooltip.OfferTooltipTextUpdate as OfferTooltipText
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.DateTime

class CardStackPresenter @Inject constructor(
    private val prepareCardContent: PrepareCardContent,
    private val analyticsTracker: AnalyticsTracker,
    private val cardStackAnalyticsTracker: CardStackAnalytics,
    private val offerTooltipTextUpdateRelay: PublishRelay<OfferTooltipText>
): BasePresenter<CardStackTarget>(), ConnectionListener {

    /**
     * Replaced by the PrepareCardContent value on every card response; 5 applies only until the
     * first card arrives.
     */
    private var preloadBufferSize = 5
    /**
     * Only one auto-swipe timer is tracked; autoSwipeWithDelay cancels it before scheduling
     * another.
     */
    private var autoSwipeSubscription: Disposable? = null
    /**
     * Every loaded card, kept so that each can be destroyed with the presenter.
     */
    private var cards: MutableList<CardInterface> = mutableListOf()
    /**
     * The card most recently shown and the epoch millis at which it became visible; read by
     * checkCardTimeout on resume.
     */
    private var cardTimeout: Pair<CardInterface, Long>? = null
    // Set when a swipe could not be done yet; the next loaded card triggers it
    private var shouldSwipeNext = false

    override fun onCreate() {
        setupView()
        target?.listenConnectionChanges(this)
    }

    override fun onNetworkConnectionLost() { }

    override fun onNetworkConnectionRestored() {
        preloadAdContent()
        autoSwipeWithDelay()
    }

    override fun onPause() {
        cardStackAnalyticsTracker.onCardHidden(target?.placement)
        cancelAutoSwipe()
    }

    override fun onResume() {
        cardStackAnalyticsTracker.enableTracking()
        target?.let {
            if (it.pageCount != 0) {
                cardStackAnalyticsTracker.onCardShown(it.currentCard, target?.placement)
            }
            preloadAdContent()
            autoSwipeWithDelay()
        }
        checkCardTimeout()
    }

    override fun onDestroy() {
        cardStackAnalyticsTracker.onCardHidden(target?.placement)
        target?.ignoreConnectionChanges(this)
        super.onDestroy()
        cancelAutoSwipe()
        destroyCards()
    }

    fun onSwipeStart() {
        target?.isSwipeEnabled
        cancelAutoSwipe()
    }

    fun onSwipeEnd() {
        target?.isSwipeEnabled
        autoSwipeWithDelay()
    }

    fun onUserInteractionWithCardStarted() {
        cancelAutoSwipe()
    }

    fun onUserInteractionWithCardComplete() {
        swipeNext()
    }

    fun onCardPageChange(card: CardInterface) {
        countTimeOnCardBeacameVisible(card)
        preloadAdContent()
        refreshSwipeOptions(card)
        trackAdImpression(card)
        cardStackAnalyticsTracker.onCardShownIfEnabled(card, target?.placement)
    }

    private fun destroyCards() {
        cards.forEach {
            it.destroy()
        }
    }

    private fun checkCardTimeout() {
        val timeout = cardTimeout
        // Example: a card shown at 10:00:00 with timeoutSeconds 30 and resumed at 10:00:31 is past
        // 10:00:30, so the stack swipes on. Resuming at exactly 10:00:30 does not swipe.
        if (timeout != null
            && DateTime.now().compareTo(
                DateTime(timeout.second)
                    .plusSeconds(timeout.first.timeoutSeconds)
            ) > 0
        ) {
            swipeNext()
        }
    }

    private fun countTimeOnCardBeacameVisible(card: CardInterface) {
        val dateTime = DateTime.now()
        val millis = dateTime.millis
        cardTimeout = Pair(card, millis)
    }

    private fun currentTime() = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    private fun setupView() {
        target?.enableSwiping(false)
        target?.enableSwipeBackward(false)
        target?.showViewProgress(true)
    }

    private fun cancelAutoSwipe() {
        autoSwipeSubscription?.let { removeSubscription(it) }
    }

    private fun loadCard() {
        // Without a placement or an activity no request is made, so preloading stops here.
        val cardPlacement = (target as? CardStackTarget)?.placement ?: return
        val activity = target?.activity ?: return
        var loadCardSubscription: Disposable? = null
        // The subscription is captured so onCardResponse can remove it once its card has arrived.
        loadCardSubscription = prepareCardContent.execute(activity, cardPlacement)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs before onCardResponse adds the card, while pageCount is still 0 for the
                // very first card.
                checkIfIsFirstCard(it)
                onCardResponse(it, loadCardSubscription)
            }, {
            })
            .let(this::addSubscription)
    }

    private fun autoSwipeWithDelay() {
        cancelAutoSwipe()
        // The delay equals the current card's durationSeconds; with no current card nothing is
        // scheduled.
        target?.currentCard?.let { current ->
            autoSwipeSubscription = Observable.just(current.durationSeconds)
                .delay(current.durationSeconds.toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    swipeNext()
                })
                .let {
                    addSubscription(it)
                }
        }
    }

    private fun refreshSwipeOptions(card: CardInterface) {
        target?.enableSwiping(card.swappable)
        target?.enableSwipeBackward(card.swipeBackward)
    }

    /**
     * After the first card is loaded, we show the target and do autoswiping
     *
     * Then we attempt to preload more content depending on buffer size
     * If another request for swiping is received while loading, we only make
     * the request once card is available and then react to it.
     */
    internal fun onCardResponse(card: CardInterface, cardSubscription: Disposable?) {
        cards.add(card)
        cardSubscription?.let { removeSubscription(it) }

        target?.let {
            preloadBufferSize = prepareCardContent.getPreloadingCardsBufferSize()
            it.addContent(card)

            // Only the first card hides the progress view and starts auto-swiping; later cards are
            // just appended.
            if (it.pageCount == 1) {
                it.showViewProgress(false)
                autoSwipeWithDelay()
            }

            // Replays a swipe the target refused earlier, now that a new page exists.
            if (shouldSwipeNext) {
                swipeNext()
            }
        }
        refreshSwipeOptions(card)
        preloadAdContent()
    }

    private fun preloadAdContent() {
        target?.let {
            // Example: with 8 pages, position 3 and buffer 5, 5 <= 5 holds and another card loads.
            // At position 2 the gap is 6, so loading stops.
            val isSizeBelow = it.pageCount - it.currentCardPosition <= preloadBufferSize
            if (isSizeBelow) {
                loadCard()
            }
        }
    }

    private fun swipeNext() {
        offerTooltipTextUpdateRelay.accept(OfferTooltipText(""))
        // The flag becomes true only when the target returns false. A null target gives null ==
        // false, which is false, so the flag is cleared.
        shouldSwipeNext = target?.swipeNext() == false
    }

    /**
     * Applies page-change handling to the first card: visibility time, preloading, swipe options,
     * impression and shown tracking.
     */
    internal fun checkIfIsFirstCard(card: CardInterface) {
        target?.let {
            if (it.pageCount == 0) {
                onCardPageChange(card)
            }
        }
    }

    private fun trackAdImpression(content: CardInterface) {
        val cardPlacement = (target as? CardStackTarget)?.placement ?: return

        analyticsTracker.trackCardImpression(content, cardPlacement)
    }
}
