/*
 * Loads the welcome card stack through the use case, shows it in the attached view starting at the
 * first incomplete card, and turns page changes and action-button clicks into card actions, flow
 * navigation and analytics. currentCard is the shared state: updateCurrentCard replaces it on each
 * page change, and the click and resume handlers read it. A click on the page where the view's
 * canGoBack() is true runs the card action that can advance the app flow; on any other page the
 * click swipes forward. Lifecycle hooks start, pause and stop the tracker's screen timing.
 */
package co.talnenex.cake.welcome.presenter

import android.view.View
import co.talnenex.cake.analytics.OnboardingCardTracker
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.utils.ProgressDialogObservableTransformer
import co.talnenex.cake.welcome.model.WelcomeCard
import co.talnenex.cake.welcome.model.WelcomeCardStack
import co.talnenex.cake.welcome.usecase.WelcomeCardStackUseCase
import co.talnenex.cake.welcome.usecase.WelcomeCardTracker
import co.talnenex.cake.welcome.view.WelcomeCardStackView
import timber.log.Timber
import javax.inject.Inject

class WelcomeCardStackPresenter @Inject constructor(
        private val welcomeCardStackActions: WelcomeCardTracker,
        private val getWelcomeCardStack: WelcomeCardStackUseCase,
        private val welcomeCardsAnalyticsTracker: OnboardingCardTracker
) : BasePresenter<WelcomeCardStackView>() {

    /**
     * Null until the first updateCurrentCard, and again whenever the view has no target to read
     * the card from.
     */
    private var currentCard: WelcomeCard? = null

    fun loadCardStack() {
        // The progress dialog is bound to the view while loading; any load error is logged and
        // ends the flow, so the user never sees an empty stack.
        addSubscription(
                getWelcomeCardStack
                        .getCardStack()
                        .compose(ProgressDialogObservableTransformer(target))
                        .subscribe({ cardStack -> displayCardStack(cardStack) }) { error ->
                            Timber.e(error)
                            finishFlow()
                        }
        )
    }

    fun updateCurrentCard(position: Int) {
        // The previous card is handled before currentCard is replaced, so moving from page 0 to 1
        // runs loadNextCard(card0, 1) without advancing and reports card0 as changed.
        currentCard?.apply {
            performCardAction(this, false, position)
            welcomeCardsAnalyticsTracker.onCardChanged(position, this)
        }
        currentCard = target?.getCardAt(position)
        welcomeCardsAnalyticsTracker.onCardResumed(currentCard)
        currentCard?.apply {
            // When the new card has an actionButton title it is put on the button through
            // showError.
            actionButton?.run { target?.showError(this) }
        }
    }

    fun onActionButtonClick() {
        // A click before any card is current is ignored, with no action or analytics.
        val card = currentCard ?: return
        if (canSwipeCurrentCard()) {
            target?.apply{
                showContent()
                // canSwipeCurrentCard() is true here, so a successful action advances the flow and
                // a failed one finishes it.
                performCardAction(card, canSwipeCurrentCard(), currentPage + 1)
            }
        }
        welcomeCardsAnalyticsTracker.trackNextClick(card)
        // On the page where canGoBack() is true this does nothing, leaving the card action to move
        // the flow.
        swipeToNextCard()
    }

    override fun onCreate() {
        // This also attaches the adapter and page listener, so the pager is not wired until
        // onCreate runs.
        target?.updateControls(isSwipeEnabled = true, isSwipeRightEnabled = true, isSwipeLeftEnabled = true, overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS,
                offerScreenPageLimit = 1, isSaveFromParentEnabled = false)
    }

    override fun onDestroy() {
        welcomeCardsAnalyticsTracker.apply {
            pauseTiming()
            stopScreenTiming()
        }
        super.onDestroy()
    }

    override fun onPause() {
        welcomeCardsAnalyticsTracker.apply {
            pauseTiming()
            stopScreenTiming()
        }
    }

    override fun onResume() {
        target?.apply{
            // currentCard may still be null on the first resume, before any page is selected.
            welcomeCardsAnalyticsTracker.onCardShown(currentCard)
            // With no cards loaded yet, timing is left for displayCardStack to start.
            if(pageCount > 0) {
                welcomeCardsAnalyticsTracker.startScreenTiming()
            }
        }
    }

    private fun canSwipeCurrentCard() : Boolean{
        // No attached view counts as "cannot swipe".
        return target?.canGoBack() ?: false
    }

    /**
     * Only with advanceOnSuccess does the result matter: success advances the flow if the view is
     * still attached, failure finishes it; without it, both outcomes are dropped.
     */
    private fun performCardAction(card: WelcomeCard, advanceOnSuccess: Boolean, newCardIndex: Int) {
        addSubscription(
                welcomeCardStackActions.loadNextCard(card, newCardIndex).subscribe({
                    if (target != null) {
                        if (advanceOnSuccess) {
                            advanceFlow()
                            welcomeCardsAnalyticsTracker.trackStartEarning()
                        }
                    }
                }) {_ ->
                    if (advanceOnSuccess) {
                        finishFlow()
                    }
                })
    }

    private fun swipeToNextCard() {
        target?.apply{
            if (!canGoBack()) {
                swipeNext()
            }
        }
    }

    private fun showCardStack(cardStackl: WelcomeCardStack) {
        target?.setCards(cardStackl.cardsList)
    }

    private fun finishFlow() {
        target?.appFlowScreenNavigator?.finishFlow()
    }

    private fun advanceFlow() {
        target?.appFlowScreenNavigator?.advanceFlow()
    }

    private fun displayCardStack(cardStackl: WelcomeCardStack) {
        // A result arriving after the view detached is discarded.
        target ?: return

        // -1 when every card is already complete
        val lastShownPageIndex = cardStackl.cardsList.indexOfFirst { !it.complete }

        // For completion flags [true, false, false] the index is 1, so page 1 is shown.
        if (lastShownPageIndex >= 0) {
            showCardStack(cardStackl)
            showPage(lastShownPageIndex)
            target?.showRetry()
            welcomeCardsAnalyticsTracker.startScreenTiming()
        } else {
            // Every card is done, so the stack is skipped and the flow moves on.
            advanceFlow()
        }
    }

    private fun showPage(pageIndex: Int) {
        target?.onPageChanged()
        target?.setCurrentPage(pageIndex)
        // Page 0 is updated here directly; other pages rely on the view's page-change listener
        // calling updateCurrentCard.
        if(pageIndex == 0){
            updateCurrentCard(pageIndex)
        }
    }
}
