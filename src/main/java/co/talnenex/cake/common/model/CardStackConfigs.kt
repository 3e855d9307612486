/*
 * Groups card stack settings for the lock screen, the charging screen and the watch section, each
 * defaulting to CardStackConfig().
 */
package co.talnenex.cake.common.model

open class CardStackConfigs(
    open val lockScreen: CardStackConfig = CardStackConfig(),
    open val chargingScreen: CardStackConfig = CardStackConfig(),
    open val watchSection: CardStackConfig = CardStackConfig()
)
