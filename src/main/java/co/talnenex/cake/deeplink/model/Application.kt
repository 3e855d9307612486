/*
 * Holds one offer that Gson decodes from JSON, with each property bound to its snake_case key by
 * @SerializedName.
 */
package co.talnenex.cake.deeplink.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All nested types are Serializable, so a whole Application can be Java-serialized. Gson fills
 * fields by reflection, so a missing key can still leave a non-null property null; only link is
 * declared nullable.
 */
data class Application(
    @SerializedName("title")
    val title: String,
    @SerializedName("offer_id")
    val offer_id: String,
    @SerializedName("teaser")
    val teaser: String,
    @SerializedName("required_actions")
    val requiredAction: String,
    @SerializedName("link")
    val link: String?,
    @SerializedName("offer_types")
    val offerTypes: List<OfferType>,
    @SerializedName("payout")
    val payout: Int,
    @SerializedName("time_to_payout")
    val timeToPayout: TimeToPayout,
    @SerializedName("thumbnail")
    val thumbnail: Thumbnail
) : Serializable
