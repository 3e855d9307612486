/*
 * Maps a possibly null API config to AppFlowConfig, treating a missing value as false.
 */
package co.talnenex.cake.common.model

import co.talnenex.cake.api.config.ApiAppFlowConfig

fun ApiAppFlowConfig?.fromApi(): AppFlowConfig {
    return AppFlowConfig(
        forceOnBoardingLoading = this?.forceOnBoardingLoading ?: false,
    )
}
