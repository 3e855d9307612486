package co.talnenex.cake.cardstack.presenter.taboola

import co.talnenex.cake.cardstack.listener.CardEventListener
import co.talnenex.cake.cardstack.target.taboola.TaboolaCardView
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.nativeads.taboola.GetTaboolaAd
import co.talnenex.cake.thirdparties.TaboolaEventBus
import co.talnenex.cake.thirdparties.TaboolaInstance
import com.taboola.android.api.TaboolaOnClickListener
import javax.inject.Inject

/**
 * Taboola card: the view fetches the placement's recommendations with the settings given here,
 * shows progress until they arrive, and a click on an item counts as a click on the card.
 */
class TaboolaCardPresenter @Inject constructor(
    private val getTaboolaAd: GetTaboolaAd,
    private val cardEventListener: CardEventListener,
    private val taboolaEventBus: TaboolaEventBus
) : BasePresenter<TaboolaCardView>(), TaboolaOnClickListener {

    /**
     * Null while the target has no placement.
     */
    fun taboolaInstance(): TaboolaInstance? {
        target?.showProgress()
        return target?.placement?.let { getTaboolaAd.execute(it) }
    }

    fun onContentLoaded() {
        target?.hideProgress()
    }

    override fun onItemClick(placementName: String, itemId: String, clickUrl: String, isOrganic: Boolean): Boolean {
        cardEventListener.onCardClick("taboola", target?.placement)
        return taboolaEventBus.onItemClick(placementName, itemId, clickUrl, isOrganic)
    }
}
