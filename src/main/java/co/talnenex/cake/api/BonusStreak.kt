package co.talnenex.cake.api

import androidx.annotation.Keep

/**
 * Streak and progress until the maximum value
 */
@Keep
class BonusStreak(val max: Int = 7, val streak: Int = 0)
