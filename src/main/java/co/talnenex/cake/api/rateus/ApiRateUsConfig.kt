/*
 * Gson model of the minimum rating for an app review, read from MIN_RATING_FOR_APP_REVIEW. A
 * missing key leaves 0.
 */
package co.talnenex.cake.api.rateus

import com.google.gson.annotations.SerializedName

class ApiRateUsConfig {

    @SerializedName("MIN_RATING_FOR_APP_REVIEW")
    val minRatingForAppReview: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiRateUsConfig) return false

        if (minRatingForAppReview != other.minRatingForAppReview) return false

        return true
    }

    override fun hashCode(): Int {
        // The single Int field serves as its own hash, which stays consistent with equals.
        return minRatingForAppReview
    }

    override fun toString(): String {
        return "ApiRateUsConfig(minRatingForAppReview=$minRatingForAppReview)"
    }
}
