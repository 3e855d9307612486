package co.talnenex.cake.common.cache

import android.content.SharedPreferences

/**
 * Typed reads and writes of one SharedPreferences file; a missing key reads as the default given.
 * Writes are applied in the background, except [putStringNow], which commits before it returns.
 */
open class BasePreferences(protected val preferences: SharedPreferences) {

    protected fun getString(key: String, default: String = ""): String =
        preferences.getString(key, default) ?: default

    protected fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    protected fun putStringNow(key: String, value: String?) {
        preferences.edit().putString(key, value).commit()
    }

    protected fun getInt(key: String, default: Int = 0): Int = preferences.getInt(key, default)

    protected fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    protected fun getLong(key: String, default: Long = 0L): Long = preferences.getLong(key, default)

    protected fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    protected fun getBoolean(key: String, default: Boolean = false): Boolean = preferences.getBoolean(key, default)

    protected fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
