/*
 * Gson model of one instant item; only the click URL and description may be null.
 */
package co.talnenex.cake.api.instant

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep data class ApiInstantItem(
    val name: String,
    @SerializedName("click_url") val clickUrl: String?,
    @SerializedName("impression_url") val impressionUrl: String,
    val image: String,
    val description: String?,
    val coins: Int
)
