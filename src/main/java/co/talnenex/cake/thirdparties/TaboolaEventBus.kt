package co.talnenex.cake.thirdparties

import com.taboola.android.api.TBRecommendationItem
import com.taboola.android.api.TaboolaOnClickListener

/**
 * Hands a click on a Taboola item to the listeners registered for items of that placement. The
 * SDK opens the item unless one of them returns false.
 */
class TaboolaEventBus : TaboolaOnClickListener {

    private val listeners = mutableMapOf<TBRecommendationItem, TaboolaOnClickListener>()

    fun addOnClickListener(item: TBRecommendationItem, listener: TaboolaOnClickListener) {
        listeners[item] = listener
    }

    override fun onItemClick(placementName: String, itemId: String, clickUrl: String, isOrganic: Boolean): Boolean =
        listeners.filterKeys { it.placement.getPlacementName() == placementName }.values
            .map { it.onItemClick(placementName, itemId, clickUrl, isOrganic) }
            .all { it }
}
