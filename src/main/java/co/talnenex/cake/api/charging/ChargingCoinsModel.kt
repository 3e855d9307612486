/*
 * Holds the coin count that a charging response reports as earned, read from the "coins" key.
 */
package co.talnenex.cake.api.charging

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChargingCoinsModel(@SerializedName("coins") val coinsEarned: Int)
