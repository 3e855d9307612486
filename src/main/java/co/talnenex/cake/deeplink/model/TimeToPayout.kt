/*
 * Holds the time to payout as an Int amount and a readable text.
 */
package co.talnenex.cake.deeplink.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TimeToPayout(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("readable")
    val readable: String
) : Serializable
