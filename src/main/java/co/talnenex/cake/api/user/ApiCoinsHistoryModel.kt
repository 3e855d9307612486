/*
 * Gson model of one day's coin history: a day name, watch and total counts, an optional video
 * summary and a nullable list of activity entries.
 */
package co.talnenex.cake.api.user

import com.google.gson.annotations.SerializedName

class ApiCoinsHistoryModel {
    @SerializedName("dayName")
    val dayName: String? = null

    @SerializedName("watch")
    val watch: Long = 0L

    @SerializedName("video")
    val video: VideoSummary? = null

    @SerializedName("total")
    val total: Long = 0L

    /**
     * This stays null when the key is absent, so callers must tell null apart from an empty list.
     */
    @SerializedName("activity")
    val activity: List<ActivityEntry>? = null


    /**
     * The day's rewarded-video coins; a JSON video object without them reads as 0.
     */
    class VideoSummary {
        @SerializedName("coins")
        val coins: Long = 0L
    }

    class ActivityEntry {

        @SerializedName("coins")
        val coins: Long = 0L

        /**
         * The category stays 0 when the JSON omits it.
         */
        @SerializedName("category")
        val category: Int = 0

        @SerializedName("title")
        val title: String? = null

        @SerializedName("details")
        val details: String? = null

        @SerializedName("category_title")
        val categoryTitle: String? = null
    }
}
