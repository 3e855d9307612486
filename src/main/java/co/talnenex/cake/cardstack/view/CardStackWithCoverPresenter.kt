package co.talnenex.cake.cardstack.view

import android.util.Log
import co.talnenex.cake.api.card.MRecAdCard
import co.talnenex.cake.api.card.NativeAdCard
import co.talnenex.cake.api.card.WebPageCard
import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.cardstack.interactor.GetCardStackConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.CardStackConfig

/**
 * Presenter that handles presentation of the cover layout for [CardStackWithCoverTarget]
 */
class CardStackWithCoverPresenter(private val placement: CardStackPlacement,
                                  private val getCardStackConfig: GetCardStackConfig) :
    BasePresenter<CardStackWithCoverTarget>() {

    /**
     * Looked up on every call, so visibility always follows the current config for this placement.
     */
    private fun getCarStackConfig(): CardStackConfig? = getCardStackConfig.execute(placement)

    /**
     * Helper method for updating visibility of cardStackCoverLayout.
     */
    private fun refreshCoverLayoutVisibility() {
        // A null config means the cover is shown; only a clickable stack hides it.
        getCarStackConfig()?.run {
            if (clickable) target?.hideCardStackCoverLayout()
            else target?.showCardStackCoverLayout()
        } ?: target?.showCardStackCoverLayout()
    }

    /**
     * Called when the current card page changes.
     */
    fun onCardPageChange() {
        refreshCoverLayoutVisibility()
    }

    /**
     * Refreshes the cover layout visibility when created.
     */
    override fun onCreate() {
        refreshCoverLayoutVisibility()
    }

    /**
     * Hides the cover layout for ad and web page cards, then performs the click on the current card.
     */
    fun onPerformClick(currentX: Float, currentY: Float) {
        Log.d(
            "CheckTaboolaWidget",
            "CardStackWithCoverTarget onPerformClick() currentX - $currentX, currentY - $currentY"
        )
        // Ads and web pages need the cover out of the way before the click is forwarded; other
        // card types keep the cover as it was.
        when (target?.currentCard) {
            is NativeAdCard -> target?.hideCardStackCoverLayout()
            is MRecAdCard -> target?.hideCardStackCoverLayout()
            is WebPageCard -> target?.hideCardStackCoverLayout()
        }
        // The click is forwarded for every card type, including when no current card exists.
        target?.performClickOnCard(currentX, currentY)
    }
}
