/*
 * Gson target for an offer's display parameters, keeping only the category key.
 */
package co.talnenex.cake.usebutton.model

import com.google.gson.annotations.SerializedName

data class DisplayParamsResponce(
    @SerializedName("category")
    val category: String?
)
