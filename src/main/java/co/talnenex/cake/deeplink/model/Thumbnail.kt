/*
 * Holds the low- and high-resolution image strings read from the lowres and hires keys.
 */
package co.talnenex.cake.deeplink.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Thumbnail(
    @SerializedName("lowres")
    val lowres: String,
    @SerializedName("hires")
    val hires: String
) : Serializable
