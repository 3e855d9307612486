/*
 * Holds the winner's image URL and name as Gson reads them from JSON.
 */
package co.talnenex.cake.playtime.model

import com.google.gson.annotations.SerializedName

data class Winner(
    @SerializedName("winner_image_url")
    val countDownWinnerImage: String?,
    @SerializedName("winner_name")
    val countDownWinnerName: String?
)
