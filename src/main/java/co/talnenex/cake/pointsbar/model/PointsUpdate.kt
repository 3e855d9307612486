/*
 * Holds one points count; @Keep stops code shrinking from removing or renaming it.
 */
package co.talnenex.cake.pointsbar.model

import androidx.annotation.Keep

@Keep
data class PointsUpdate(
    val points: Int
)
