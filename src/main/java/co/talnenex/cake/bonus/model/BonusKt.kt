/*
 * Holds the bonus type string that Bonus uses as its default.
 */
@file:JvmName("BonusKt")

package co.talnenex.cake.bonus.model

const val SEVEN_DAYS_STREAK_BONUS = "seven_days_streak"
