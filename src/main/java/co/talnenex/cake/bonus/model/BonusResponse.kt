/*
 * Wraps the nullable bonus list read from the "bonuses" key.
 */
package co.talnenex.cake.bonus.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BonusResponse(
    @SerializedName("bonuses") val bonuses: List<Bonus>?
)
