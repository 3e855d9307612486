/*
 * Card stack options for one screen, with caching and clicks both on by default.
 */
package co.talnenex.cake.common.model

open class CardStackConfig(
    open val enableCaching: Boolean = true,
    open val clickable: Boolean = true
)
