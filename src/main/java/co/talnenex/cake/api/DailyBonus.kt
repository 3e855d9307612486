/*
 * Daily bonus entry; Gson maps the total_value key to totalValue.
 */
package co.talnenex.cake.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DailyBonus(@SerializedName("total_value") val totalValue: Int, val position: Int)
