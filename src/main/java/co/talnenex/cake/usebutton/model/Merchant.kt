/*
 * Merchant model without serialization keys; every field has a default, including an empty nested
 * Offer, so Merchant() needs no arguments.
 */
package co.talnenex.cake.usebutton.model

data class Merchant (
    val id: String = "",
    val description: String? = "",
    val iconUrl: String? = "",
    val bannerUrl: String? = "",
    val bannerHomePage: String? = "",
    val title: String? = "",
    val offer: Offer? = Offer()
)
