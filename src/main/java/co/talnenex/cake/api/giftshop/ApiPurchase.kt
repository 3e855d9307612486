/*
 * Gson model of a gift purchase, as returned by GiftShopService.buyGift and getUserPurchases.
 */
package co.talnenex.cake.api.giftshop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPurchase(
    val status: Int,
    @SerializedName("group_id") val groupId: Int,
    @SerializedName("created_at") val createdAt: Int,
    val reward: Int)
