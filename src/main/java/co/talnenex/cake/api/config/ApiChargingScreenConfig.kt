/*
 * Holds an optional coin cap per charging session, which stays null when the key is absent.
 */
package co.talnenex.cake.api.config

import com.google.gson.annotations.SerializedName

class ApiChargingScreenConfig(
        @SerializedName("MAX_COINS_PER_SESSION") val maxCoinsPerSession: Int?
)
