package co.talnenex.cake.common.model

import co.talnenex.cake.api.config.ApiChooseSectionConfig

/**
 * A null section or a missing field both give SeldaRa disabled.
 */
fun ApiChooseSectionConfig?.fromApi(): ChooseSectionConfig {
    return ChooseSectionConfig(
        enableSeldaRa = this?.enableSeldaRa ?: false
    )
}
