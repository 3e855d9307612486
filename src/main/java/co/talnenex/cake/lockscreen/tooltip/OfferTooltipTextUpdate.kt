/*
 * Immutable value that carries a new text for the offer tooltip.
 */
package co.talnenex.cake.lockscreen.tooltip

data class OfferTooltipTextUpdate(val text: String)
