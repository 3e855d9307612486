package co.talnenex.cake.utils

import android.content.SharedPreferences
import co.talnenex.cake.common.cache.BasePreferences
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in user's session and flags, one key per value. (The Gson that the component hands in is not
 * needed: every value here is a plain type.)
 */
@Singleton
open class PreferencesManager @Inject constructor(preferences: SharedPreferences, gson: Gson) :
    BasePreferences(preferences) {

    var token: String
        get() = getString(TOKEN)
        set(value) = putString(TOKEN, value)

    val hasToken: Boolean get() = token.isNotEmpty()

    var userId: String
        get() = getString(USER_ID)
        set(value) = putString(USER_ID, value)

    var email: String
        get() = getString(EMAIL)
        set(value) = putString(EMAIL, value)

    var userGoogleToken: String
        get() = getString(USER_GOOGLE_TOKEN)
        set(value) = putString(USER_GOOGLE_TOKEN, value)

    var referrerCode: String
        get() = getString(REFERRER_CODE)
        set(value) = putString(REFERRER_CODE, value)

    var verifyEmail: Boolean
        get() = getBoolean(VERIFY_EMAIL)
        set(value) = putBoolean(VERIFY_EMAIL, value)

    var verifyPhone: Boolean
        get() = getBoolean(VERIFY_PHONE)
        set(value) = putBoolean(VERIFY_PHONE, value)

    var userMailCorrect: Boolean
        get() = getBoolean(USER_MAIL_CORRECT, true)
        set(value) = putBoolean(USER_MAIL_CORRECT, value)

    var isReg: Boolean
        get() = getBoolean(IS_REG)
        set(value) = putBoolean(IS_REG, value)

    var isCurrent: Boolean
        get() = getBoolean(IS_CURRENT)
        set(value) = putBoolean(IS_CURRENT, value)

    var isSense360Wathed: Boolean
        get() = getBoolean(SENSE360_WATCHED)
        set(value) = putBoolean(SENSE360_WATCHED, value)

    var isSense360Active: Boolean
        get() = getBoolean(SENSE360_ACTIVE)
        set(value) = putBoolean(SENSE360_ACTIVE, value)

    var isSense360ServiceRunning: Boolean
        get() = getBoolean(SENSE360_SERVICE_RUNNING)
        set(value) = putBoolean(SENSE360_SERVICE_RUNNING, value)

    var chargingScreenEnabled: Boolean
        get() = getBoolean(CHARGING_SCREEN_ENABLED, true)
        set(value) = putBoolean(CHARGING_SCREEN_ENABLED, value)

    var lockScreenEnabled: Boolean
        get() = getBoolean(LOCK_SCREEN_ENABLED, true)
        set(value) = putBoolean(LOCK_SCREEN_ENABLED, value)

    var chargingScreenOnWifiOnlyEnabled: Boolean
        get() = getBoolean(CHARGING_SCREEN_WIFI_ONLY)
        set(value) = putBoolean(CHARGING_SCREEN_WIFI_ONLY, value)

    var chargingScreenNightModeEnabled: Boolean
        get() = getBoolean(CHARGING_SCREEN_NIGHT_MODE)
        set(value) = putBoolean(CHARGING_SCREEN_NIGHT_MODE, value)

    var rewardVideoCount: Int
        get() = getInt(REWARD_VIDEO_COUNT)
        set(value) = putInt(REWARD_VIDEO_COUNT, value)

    var rewardState: Int
        get() = getInt(REWARD_STATE)
        set(value) = putInt(REWARD_STATE, value)

    var firstRun: Int
        get() = getInt(FIRST_RUN)
        set(value) = putInt(FIRST_RUN, value)

    var coinsBank: Int
        get() = getInt(COINS_BANK)
        set(value) = putInt(COINS_BANK, value)

    var coinsEarnedOnCharging: Int
        get() = getInt(COINS_EARNED_ON_CHARGING)
        set(value) = putInt(COINS_EARNED_ON_CHARGING, value)

    var lastOpenedGiftTab: Int
        get() = getInt(LAST_OPENED_GIFT_TAB)
        set(value) = putInt(LAST_OPENED_GIFT_TAB, value)

    var hideChargingScreen: Int
        get() = getInt(HIDE_CHARGING_SCREEN)
        set(value) = putInt(HIDE_CHARGING_SCREEN, value)

    var defOnNightModeCur: Int
        get() = getInt(DEF_ON_NIGHT_MODE_CUR)
        set(value) = putInt(DEF_ON_NIGHT_MODE_CUR, value)

    var defOnWifiOnlyCur: Int
        get() = getInt(DEF_ON_WIFI_ONLY_CUR)
        set(value) = putInt(DEF_ON_WIFI_ONLY_CUR, value)

    var dateWhenWasShowIncorrectMailDialog: Long
        get() = getLong(DATE_INCORRECT_MAIL_DIALOG)
        set(value) = putLong(DATE_INCORRECT_MAIL_DIALOG, value)

    var forceUserChangeProfileMail: Boolean
        get() = getBoolean(FORCE_CHANGE_PROFILE_MAIL)
        set(value) = putBoolean(FORCE_CHANGE_PROFILE_MAIL, value)

    var forceUserToRedeem: Boolean
        get() = getBoolean(FORCE_USER_TO_REDEEM)
        set(value) = putBoolean(FORCE_USER_TO_REDEEM, value)

    var glideProfileCacheSignatureSalt: String
        get() = getString(GLIDE_PROFILE_SALT)
        set(value) = putString(GLIDE_PROFILE_SALT, value)

    var isUserRatedGiftloop: Boolean
        get() = getBoolean(USER_RATED)
        set(value) = putBoolean(USER_RATED, value)

    var isShowRateDialog: Boolean
        get() = getBoolean(SHOW_RATE_DIALOG)
        set(value) = putBoolean(SHOW_RATE_DIALOG, value)

    var needRateUsDialog: Boolean
        get() = getBoolean(NEED_RATE_US_DIALOG)
        set(value) = putBoolean(NEED_RATE_US_DIALOG, value)

    var appVersionWhenShowDialog: Int
        get() = getInt(APP_VERSION_WHEN_SHOW_DIALOG)
        set(value) = putInt(APP_VERSION_WHEN_SHOW_DIALOG, value)

    var lastSavedAppVersion: Int
        get() = getInt(LAST_SAVED_APP_VERSION)
        set(value) = putInt(LAST_SAVED_APP_VERSION, value)

    /**
     * The interest subjects the user chose, joined by commas.
     */
    var interests: String
        get() = getString(INTERESTS)
        set(value) = putString(INTERESTS, value)

    companion object {
        private const val TOKEN = "token"
        private const val USER_ID = "user_id"
        private const val EMAIL = "email"
        private const val USER_GOOGLE_TOKEN = "user_google_token"
        private const val REFERRER_CODE = "referrer_code"
        private const val VERIFY_EMAIL = "verify_email"
        private const val VERIFY_PHONE = "verify_phone"
        private const val USER_MAIL_CORRECT = "user_mail_correct"
        private const val IS_REG = "is_reg"
        private const val IS_CURRENT = "is_current"
        private const val SENSE360_WATCHED = "sense360_watched"
        private const val SENSE360_ACTIVE = "sense360_active"
        private const val SENSE360_SERVICE_RUNNING = "sense360_service_running"
        private const val CHARGING_SCREEN_ENABLED = "charging_screen_enabled"
        private const val LOCK_SCREEN_ENABLED = "lock_screen_enabled"
        private const val CHARGING_SCREEN_WIFI_ONLY = "charging_screen_wifi_only"
        private const val CHARGING_SCREEN_NIGHT_MODE = "charging_screen_night_mode"
        private const val REWARD_VIDEO_COUNT = "reward_video_count"
        private const val REWARD_STATE = "reward_state"
        private const val FIRST_RUN = "first_run"
        private const val COINS_BANK = "coins_bank"
        private const val COINS_EARNED_ON_CHARGING = "coins_earned_on_charging"
        private const val LAST_OPENED_GIFT_TAB = "last_opened_gift_tab"
        private const val HIDE_CHARGING_SCREEN = "hide_charging_screen"
        private const val DEF_ON_NIGHT_MODE_CUR = "def_on_night_mode_cur"
        private const val DEF_ON_WIFI_ONLY_CUR = "def_on_wifi_only_cur"
        private const val DATE_INCORRECT_MAIL_DIALOG = "date_incorrect_mail_dialog"
        private const val FORCE_CHANGE_PROFILE_MAIL = "force_change_profile_mail"
        private const val FORCE_USER_TO_REDEEM = "force_user_to_redeem"
        private const val GLIDE_PROFILE_SALT = "glide_profile_salt"
        private const val USER_RATED = "user_rated"
        private const val SHOW_RATE_DIALOG = "show_rate_dialog"
        private const val NEED_RATE_US_DIALOG = "need_rate_us_dialog"
        private const val APP_VERSION_WHEN_SHOW_DIALOG = "app_version_when_show_dialog"
        private const val LAST_SAVED_APP_VERSION = "last_saved_app_version"
        private const val INTERESTS = "interests"
    }
}
