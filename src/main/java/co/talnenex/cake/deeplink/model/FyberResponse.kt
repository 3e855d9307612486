/*
 * Holds the top-level JSON reply: a status code and message, paging counts, app information and
 * the list of offers.
 */
package co.talnenex.cake.deeplink.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the Application entries it holds, this type is not Serializable.
 */
data class FyberResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("count")
    val count: Int,
    @SerializedName("pages")
    val pages: Int,
    @SerializedName("information")
    val information: Information,
    @SerializedName("offers")
    val offers: List<Application>
)
