package co.talnenex.cake.api.video

import com.google.gson.annotations.SerializedName

/**
 * VIDEO_CONFIG of the remote config; absent fields stay null and the mapper picks the defaults.
 */
class ApiVideoConfig(
        @SerializedName("MAX_AVAILABLE_VIDEO") val maxAvailableVideo: Int? = null,
        @SerializedName("VIDEO_PROVIDER") val videoProvider: String? = null,
        @SerializedName("RESET_FAIR_BID_HOUR") val resetFairBidHour: Int? = null
)
