/*
 * Plain offer model whose fields all default to empty strings, so Offer() yields an empty offer.
 */
package co.talnenex.cake.usebutton.model

data class Offer(
    val id: String? = "",
    val ratePercent: String? = "",
    val rateFixed: String? = "",
    val link: String? = ""
)
