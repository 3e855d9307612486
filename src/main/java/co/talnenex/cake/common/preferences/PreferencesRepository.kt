package co.talnenex.cake.common.preferences

import android.content.SharedPreferences
import co.talnenex.cake.common.cache.BasePreferences

/**
 * A repository kept in its own preferences file, which [clearRepository] empties.
 */
open class PreferencesRepository(preferences: SharedPreferences) : BasePreferences(preferences) {

    open fun clearRepository() {
        preferences.edit().clear().apply()
    }
}
