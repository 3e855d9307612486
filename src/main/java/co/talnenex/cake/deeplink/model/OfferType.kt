/*
 * Holds one offer category as a numeric id and its readable label.
 */
package co.talnenex.cake.deeplink.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OfferType(
    @SerializedName("offer_type_id")
    val offerTypeId: Int,
    @SerializedName("readable")
    val readable: String
) : Serializable
