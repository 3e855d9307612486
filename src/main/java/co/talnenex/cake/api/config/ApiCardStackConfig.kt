/*
 * Holds the card stack switches for one screen, with caching and clicking on unless the payload
 * turns them off.
 */
package co.talnenex.cake.api.config

import com.google.gson.annotations.SerializedName

class ApiCardStackConfig(
    @SerializedName("ENABLE_CACHING") val enableCaching: Boolean = true,
    @SerializedName("CLICKABLE") val clickable: Boolean = true)
