package co.talnenex.cake.appflow

import android.content.SharedPreferences
import javax.inject.Inject

/**
 * Remembers whether the in-home onboarding flow was finished; clearing the session starts it again.
 */
class AppFlowNavigator @Inject constructor(private val sharedPreferences: SharedPreferences) {

    var isFlowFinished: Boolean
        get() = sharedPreferences.getBoolean(KEY_FLOW_FINISHED, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_FLOW_FINISHED, value).apply()

    fun clearRepository() {
        sharedPreferences.edit().remove(KEY_FLOW_FINISHED).apply()
    }

    private companion object {
        const val KEY_FLOW_FINISHED = "app_flow_finished"
    }
}
