package co.talnenex.cake.nativeads.taboola

import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.model.TaboolaConfig
import co.talnenex.cake.thirdparties.TaboolaInstance
import co.talnenex.cake.thirdparties.toCardStackPlacement
import co.talnenex.cake.utils.PreferencesManager
import com.taboola.android.api.TBPlacementRequest
import javax.inject.Inject

/**
 * The Taboola settings of the card shown in a card stack placement.
 */
class GetTaboolaAd @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val getConfig: AppConfig
) {
    fun execute(placement: CardStackPlacement): TaboolaInstance = CardTaboolaInstance(placement, preferencesManager, getConfig)

    private class CardTaboolaInstance(
        cardStackPlacement: CardStackPlacement,
        preferencesManager: PreferencesManager,
        getConfig: AppConfig
    ) : TaboolaInstance(cardStackPlacement, preferencesManager, getConfig) {

        // Re-read on every access, so a config update applies to the next card.
        override val taboolaConfig: TaboolaConfig
            get() = getConfig.getCurrentConfig().taboolaConfigs
                .firstOrNull { it.placement.toCardStackPlacement() == cardStackPlacement } ?: TaboolaConfig()

        override val publisherId: String
            get() = taboolaConfig.publisherId.orEmpty()

        override fun placementRequests(requestCount: Int?): List<TBPlacementRequest> = listOf(
            TBPlacementRequest(taboolaConfig.placement, requestCount ?: taboolaConfig.requestCount)
                .setTargetType(taboolaConfig.contentType)
        )
    }
}
