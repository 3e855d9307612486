/*
 * Gson target for one merchant record, mapping snake_case JSON keys such as merchant_id, icon_url
 * and best_offer_id onto camelCase properties.
 */
package co.talnenex.cake.usebutton.model

import com.google.gson.annotations.SerializedName

/**
 * Compared with Merchant, this adds name, bestOfferId and a list of offers, while Merchant holds a
 * single Offer; offers defaults to an empty list when the constructor runs.
 */
data class MerchantResponse(
    @SerializedName("merchant_id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("banner_url")
    val bannerUrl: String?,
    @SerializedName("banner_homepage")
    val bannerHomePage: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("best_offer_id")
    val bestOfferId: String?,
    @SerializedName("offers")
    val offers: List<OfferResponce> = ArrayList()
)
