/*
 * Gson model holding bank points and all-time points, the latter read from all_time.
 */
package co.talnenex.cake.api.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPointsModel(
        val bank: Int = 0,
        @SerializedName("all_time") val allTime: Int = 0
)
