/*
 * Builds ChargingScreenConfig from a nullable API object, using a 999-coin cap when the object or
 * its field is absent.
 */
package co.talnenex.cake.common.model

import co.talnenex.cake.api.config.ApiChargingScreenConfig

fun ApiChargingScreenConfig?.toChargingScreenConfig(): ChargingScreenConfig {
    return ChargingScreenConfig(
        maxCoinsPerSession = this?.maxCoinsPerSession ?: 999,
    )
}
