/*
 * Holds minRatingForAppReview, which defaults to 5, and prints it in toString.
 */
package co.talnenex.cake.common.model

class RateUsConfig(
    val minRatingForAppReview: Int = 5
) {
    override fun toString(): String {
        return """RateUsConfig(minRatingForAppReview = $minRatingForAppReview)"""
    }
}
