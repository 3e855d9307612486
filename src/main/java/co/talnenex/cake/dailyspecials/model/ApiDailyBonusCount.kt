/*
 * Gson model for one count; when the key is absent, the count stays zero.
 */
package co.talnenex.cake.dailyspecials.model

import com.google.gson.annotations.SerializedName

data class ApiDailyBonusCount(
        @SerializedName("count") val count: Int = 0
)
