/*
 * Copies a server user into PreferencesManager and announces it, or resets the stored session to
 * defaults. onUserUpdate writes the preferences first and only then pushes the update onto
 * userUpdateRelay, so subscribers read the new values. clearSession resets those fields plus a few
 * more and then clears the app flow repository.
 */
package co.talnenex.cake.session

import android.util.Log
import co.talnenex.cake.appflow.AppFlowNavigator
import co.talnenex.cake.utils.HashUtils
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.AppPreferences
import co.talnenex.cake.utils.PreferencesManager
import com.jakewharton.rxrelay2.PublishRelay
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserSessionManager @Inject
constructor(
    private val preferencesManager: PreferencesManager,
    private val trackingPreferencesManager: AppPreferences,
    private val appFlowRepository: AppFlowNavigator,
    private val userUpdateRelay: PublishRelay<UserUpdate>,
    private val androidUtils: AndroidUtils
) {
    fun onUserUpdate(userUpdate: UserUpdate) {
        // CHECK_USER_CURRENT falls into the else branch, so it does replace the token.
        when (userUpdate.updateProfileReason) {
            AuthReason.CURRENT,
            AuthReason.FACEBOOK_SIGNUP_CURRENT,
            AuthReason.FACEBOOK_LOGIN_CURRENT,
            AuthReason.GOOGLE_LOGIN_CURRENT,
            AuthReason.GOOGLE_SIGNUP_CURRENT -> {
                // do not update user token when it current
            }
            else -> {
                // A null authToken is stored as an empty string rather than keeping the old token.
                preferencesManager.token = userUpdate.apiUser.authToken ?: ""
            }
        }

        // Nullable fields fall back to empty or false, overwriting any earlier value.
        preferencesManager.userId = userUpdate.apiUser.uuid ?: ""
        preferencesManager.verifyEmail = userUpdate.apiUser.verifyEmail ?: false
        preferencesManager.verifyPhone = userUpdate.apiUser.verifyPhone ?: false
        preferencesManager.isSense360Wathed = userUpdate.apiUser.sense360Watched ?: false
        preferencesManager.isSense360Active = userUpdate.apiUser.sense360Active ?: false
        // userMailCorrect comes from HashUtils.isRealEmail on the email, not from a server flag.
        preferencesManager.userMailCorrect = HashUtils.isRealEmail(userUpdate.apiUser.email)

        preferencesManager.chargingScreenEnabled = userUpdate.apiUser.chargingScreen ?: false
        preferencesManager.lockScreenEnabled = userUpdate.apiUser.lockScreen ?: false
        preferencesManager.chargingScreenOnWifiOnlyEnabled = userUpdate.apiUser.wifiOnly ?: false
        preferencesManager.chargingScreenNightModeEnabled = userUpdate.apiUser.nightMode ?: false

        // canWatch, isReg and isCurrent are written only when non-null, so a missing value keeps
        // the previous one.
        userUpdate.apiUser.canWatch?.also { preferencesManager.rewardVideoCount = it.toInt() }



          userUpdate.apiUser.isReg?.also { preferencesManager.isReg = it }

        userUpdate.apiUser.isCurrent?.also { preferencesManager.isCurrent = it }
        // Logs the stored isReg and isCurrent after the conditional writes.
        Log.d(
            "Check2301CurrentUser",
            "onUserUpdate preferencesManager.isReg - ${preferencesManager.isReg}" +
                    " preferencesManager.isCurrent - ${preferencesManager.isCurrent}"
        )

        // Sent last so subscribers see preferences already updated.
        userUpdateRelay.accept(userUpdate)
    }

    fun clearSession() {
        preferencesManager.token = ""
        preferencesManager.userId = ""
        // email is cleared here but is not set by onUserUpdate.
        preferencesManager.email = ""
        preferencesManager.verifyEmail = false
        preferencesManager.verifyPhone = false
        preferencesManager.isSense360Wathed = false
        preferencesManager.isSense360Active = false
        preferencesManager.userGoogleToken = ""
        preferencesManager.isSense360ServiceRunning = false
        preferencesManager.userMailCorrect = false
        preferencesManager.dateWhenWasShowIncorrectMailDialog = 0
        preferencesManager.chargingScreenEnabled = false
        preferencesManager.lockScreenEnabled = false
        preferencesManager.chargingScreenOnWifiOnlyEnabled = false
        preferencesManager.chargingScreenNightModeEnabled = false
        preferencesManager.isCurrent = false
        // isReg resets to true, not false, unlike the other flags.
        preferencesManager.isReg = true
        trackingPreferencesManager.dayOneUsageShouldBeTracked = true

        appFlowRepository.clearRepository()
    }
}
