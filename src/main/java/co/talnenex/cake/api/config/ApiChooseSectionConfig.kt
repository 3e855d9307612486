package co.talnenex.cake.api.config

import com.google.gson.annotations.SerializedName

/**
 * SeldaRa defaults to false, so a missing ENABLE_SELDARA key leaves it off.
 */
class ApiChooseSectionConfig(
        @SerializedName("ENABLE_SELDARA") val enableSeldaRa: Boolean = false
)
