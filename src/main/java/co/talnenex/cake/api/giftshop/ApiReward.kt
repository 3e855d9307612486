/*
 * Gson model of one gift from GiftShopService; every field is nullable, so keys absent from the
 * JSON leave them null.
 */
package co.talnenex.cake.api.giftshop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiReward(
    val id: Int?,
    val title: String?,
    @SerializedName("short_description") val shortDescription: String?,
    @SerializedName("long_description") val longDescription: String?,
    val thumbnail: String?,
    val image: String?,
    val price: Int?,
    @SerializedName("category_id") val categoryId: Int?)
