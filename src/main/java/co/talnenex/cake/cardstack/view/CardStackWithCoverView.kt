/*
 * Adds a cover layer on top of the card stack and lets a CardStackWithCoverPresenter control it,
 * with this view acting as the presenter's target for showing and hiding the cover. Attaching to
 * the window hands the view to the presenter and then starts it, and detaching destroys it. Card
 * page changes go to the base class first and then to the presenter. Taps take one of two routes:
 * taps on a card go to the current page's fragment, and taps on the fragment area go to the
 * presenter.
 */
package co.talnenex.cake.cardstack.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.card.CardInterface
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.cardstack.interactor.GetCardStackConfig
import javax.inject.Inject

class CardStackWithCoverView(context: Context, attr: AttributeSet) : CardStackView(context, attr),
    CardStackWithCoverTarget {

    @Inject
    lateinit var getCardStackConfig: GetCardStackConfig

    /**
     * Looked up on first use, so it must not be read before the cover layout has been inflated.
     */
    val coverLayout: View by lazy { findViewById<View>(ViewIds.card_stack_cover_layout) }

    /**
     * Built on first access from placement and the injected config; if placement is null or
     * inject() has not run yet, the first attach, page change or click throws.
     */
    private val coverLayoutPresenter: CardStackWithCoverPresenter by lazy {
        CardStackWithCoverPresenter(
            placement!!,
            getCardStackConfig
        )
    }

    override fun hideCardStackCoverLayout() {
        coverLayout.visibility = View.GONE
    }

    /**
     * The passed resource id is ignored, so this view always inflates the cover layout.
     */
    override fun inflateLayout(layoutResourceId: Int) {
        super.inflateLayout(R.layout.view_card_stack_with_cover)
    }

    override fun inject() {
        // In the layout editor the app component is skipped, which leaves getCardStackConfig
        // uninitialized.
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
    }

    override fun onCardPageChange(card: CardInterface) {
        super.onCardPageChange(card)
        coverLayoutPresenter.onCardPageChange()
    }

    override fun onViewAttachedToWindow(v: View) {
        super.onViewAttachedToWindow(v)
        // The target is handed over before onCreate, so the presenter already holds this view when
        // it starts.
        coverLayoutPresenter.takeTarget(this)
        coverLayoutPresenter.onCreate()
    }

    override fun onViewDetachedFromWindow(v: View) {
        super.onViewDetachedFromWindow(v)
        coverLayoutPresenter.onDestroy()
    }

    /**
     * Asks the adapter for the fragment at currentCardPosition; if that fragment is not a
     * CardStackInterface, the tap is dropped.
     */
    override fun performClickOnCard(currentX: Float, currentY: Float) {
        (cardStackAdapter.getFragmentItem(currentCardPosition) as? CardStackInterface)
            ?.performClickOnCard(currentX, currentY)
    }

    /**
     * Unlike performClickOnCard, this tap goes to the presenter and not to the current fragment.
     */
    fun performClickOnFragment(currentX: Float, currentY: Float) {
        coverLayoutPresenter.onPerformClick(currentX, currentY)
    }

    override fun showCardStackCoverLayout() {
        coverLayout.visibility = View.VISIBLE
    }
}
