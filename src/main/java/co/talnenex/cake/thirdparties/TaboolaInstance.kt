package co.talnenex.cake.thirdparties

import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.model.TaboolaSettings
import co.talnenex.cake.utils.PreferencesManager
import com.taboola.android.api.TBPlacementRequest

/**
 * The Taboola settings and placement requests of one card stack placement, read from the config.
 */
abstract class TaboolaInstance(
    protected val cardStackPlacement: CardStackPlacement,
    protected val preferencesManager: PreferencesManager,
    protected val getConfig: AppConfig
) {
    abstract val taboolaConfig: TaboolaSettings

    abstract val publisherId: String

    /**
     * The requests to send, at most requestCount of them (all when null).
     */
    abstract fun placementRequests(requestCount: Int?): List<TBPlacementRequest>
}
