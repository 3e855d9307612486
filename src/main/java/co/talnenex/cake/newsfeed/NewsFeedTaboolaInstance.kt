/*
 * Adapts TaboolaInstance to the news feed. Its config, publisher id and placement requests come
 * from the NewsFeedConfig matched to this instance's card stack placement, and that config is
 * looked up again on every property access.
 */
package co.talnenex.cake.newsfeed

import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.model.NewsFeedConfig
import co.talnenex.cake.thirdparties.TaboolaInstance
import co.talnenex.cake.utils.PreferencesManager
import com.taboola.android.api.TBPlacementRequest

class NewsFeedTaboolaInstance(
    cardStackPlacement: CardStackPlacement,
    preferencesManager: PreferencesManager,
    getConfig: AppConfig
) :
    TaboolaInstance(cardStackPlacement, preferencesManager, getConfig) {

    override val taboolaConfig: NewsFeedConfig
        get() = getConfig.newsFeedConfig(cardStackPlacement)

    override val publisherId: String
        get() = taboolaConfig.publisherId

    /**
     * Builds one TBPlacementRequest per configured placement in config order, then keeps the first
     * requestCount, or all when it is null. With three configured and requestCount 2, the first
     * two are returned. subList throws if requestCount is negative or larger than the configured
     * count.
     */
    override fun placementRequests(requestCount: Int?): List<TBPlacementRequest> {
        taboolaConfig.placementRequests.map {
            TBPlacementRequest(
                it.taboolaPlacement,
                it.requestCount
            ).setTargetType(it.contentType)
        }.toMutableList().let { return it.subList(0, requestCount ?: taboolaConfig.placementRequests.size) }
    }
}
