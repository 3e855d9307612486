/*
 * Holds the video limit, provider name and FairBid reset hour; the provider is an enum name
 * string, AerServ by default.
 */
package co.talnenex.cake.common.model

open class VideoConfig(
        open val maxAvailableVideo: Int = 8,
        open val videoProvider: String = VideoProvider.AerServ.name,
        open val resetFairBidHour: Int = 0
) {
    override fun toString(): String {
        return "VideoConfig(" +
                "maxAvailableVideo = $maxAvailableVideo \n" +
                "videoProvider = $videoProvider \n" +
                "resetFairBidHour = $resetFairBidHour" +
                ")"
    }
}
