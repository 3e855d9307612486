/*
 * Gson target for one offer entry, mapping rate_percent, rate_fixed and display_params onto
 * properties.
 */
package co.talnenex.cake.usebutton.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike Offer, it declares id as non-null and carries a nested DisplayParamsResponce.
 */
data class OfferResponce(
    @SerializedName("id")
    val id: String,
    @SerializedName("rate_percent")
    val ratePercent: String?,
    @SerializedName("rate_fixed")
    val rateFixed: String?,
    @SerializedName("display_params")
    val displayParams: DisplayParamsResponce?,
    @SerializedName("link")
    val link: String?
)
