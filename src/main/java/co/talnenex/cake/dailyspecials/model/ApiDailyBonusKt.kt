/*
 * Sets the JVM class name used for this file's top-level constant.
 */
@file:JvmName("ApiDailyBonusKt")

package co.talnenex.cake.dailyspecials.model

const val BONUS_APP_OF_DAY = "app_of_day"
