/*
 * Gson request body that sends a rate status Int under rate_status.
 */
package co.talnenex.cake.api.rateus

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiRateUs(
        @SerializedName("rate_status") val rateUs: Int
)
