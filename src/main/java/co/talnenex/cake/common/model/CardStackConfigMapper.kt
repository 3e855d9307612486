/*
 * Converts nullable API card stack configs into domain configs, one per screen, using a default
 * for each missing config or field.
 */
package co.talnenex.cake.common.model

import co.talnenex.cake.api.config.ApiCardStackConfig
import co.talnenex.cake.api.config.ApiCardStackConfigs

/**
 * A null config or field gives enableCaching true but clickable false, while the CardStackConfig
 * constructor default for clickable is true.
 */
fun ApiCardStackConfig?.toCardStackConfig(): CardStackConfig {
    return CardStackConfig(
        enableCaching = this?.enableCaching ?: true,
        clickable = this?.clickable ?: false
    )
}

/**
 * A null container still yields three configs, each built from null.
 */
fun ApiCardStackConfigs?.toCardStackConfigs(): CardStackConfigs {
    return CardStackConfigs(
        this?.lockScreen.toCardStackConfig(),
        this?.chargingScreen.toCardStackConfig(),
        this?.watchSection.toCardStackConfig(),
    )
}
