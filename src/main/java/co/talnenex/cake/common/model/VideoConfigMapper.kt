/*
 * Maps a possibly null API video config using the same defaults VideoConfig declares.
 */
package co.talnenex.cake.common.model

import co.talnenex.cake.api.video.ApiVideoConfig

fun ApiVideoConfig?.toVideoConfig(): VideoConfig = VideoConfig(
    maxAvailableVideo = this?.maxAvailableVideo ?: 8,
    videoProvider = this?.videoProvider ?: VideoProvider.AerServ.name,
    resetFairBidHour = this?.resetFairBidHour ?: 0
)
