/*
 * Looks up the card stack settings for a placement in the current app config.
 */
package co.talnenex.cake.cardstack.interactor

import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.model.CardStackConfig

import javax.inject.Inject

class GetCardStackConfig @Inject constructor(
    private val getConfig: AppConfig
) {

    fun execute(placement: CardStackPlacement): CardStackConfig? {
        // Only the watch section and charging screen have settings here; any other placement
        // returns null.
        return getConfig.getCurrentConfig().cardStackConfigs.let { cardStacks ->
            return when (placement) {
                CardStackPlacement.WATCH_SECTION -> cardStacks.watchSection
                CardStackPlacement.CHARGING_SCREEN -> cardStacks.chargingScreen
                else -> null
            }
        }
    }
}
