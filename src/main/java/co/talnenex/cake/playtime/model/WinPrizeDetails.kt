/*
 * Holds win-prize screen texts, each filled by Gson from the snake_case JSON key in its annotation
 * and left null when absent.
 */
package co.talnenex.cake.playtime.model

import com.google.gson.annotations.SerializedName

data class WinPrizeDetails(
    @SerializedName("first_message")
    val firstInfoMessage: String?,
    @SerializedName("second_message")
    val secondInfoMessage: String?,
    @SerializedName("button_text")
    val buttonText: String?,
    @SerializedName("no_contest_message")
    val noContestMessage: String?,
    @SerializedName("count_down_title")
    val countDownTitle: String?
)
