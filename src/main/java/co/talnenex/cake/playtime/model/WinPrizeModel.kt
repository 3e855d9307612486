/*
 * Describes a win-prize contest as Gson reads it: the user state, reward, texts, nested details,
 * time left and winner.
 */
package co.talnenex.cake.playtime.model

import androidx.annotation.Keep
import co.talnenex.cake.api.giftshop.ApiReward
import com.google.gson.annotations.SerializedName

@Keep
data class WinPrizeModel(
    @SerializedName("user_state")
    val state: String?,
    @SerializedName("reward")
    val reward: ApiReward?,
    @SerializedName("prize_name")
    val prizeDescription: String?,
    @SerializedName("title")
    val winSectionToolbarTitle: String?,
    @SerializedName("details")
    val winPrizeDetails: WinPrizeDetails?,
    @SerializedName("time_left")
    val timeLeftSec: Long?,
    @SerializedName("winner")
    val winner: Winner?
) {
    /**
     * Gson calls this no-arg constructor, so keys missing from the JSON keep these defaults: empty
     * strings, null objects and 234 for time left.
     */
    constructor() : this(
        "",
        null,
        "",
        "",
        null,
        234,
        null
    )
}
