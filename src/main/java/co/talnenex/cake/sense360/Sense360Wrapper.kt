/*
 * Decides when Sense360 runs, from stored preferences, location permission and the SDK's own
 * opt-out state. startSense360 opts in only when Sense360 is active, a token is stored and fine
 * location is granted. Without that permission it stops the SDK. When Sense360 is inactive or
 * there is no token, it stops only if the SDK reports an opt-out. Starting and stopping both save
 * the running flag, and both send the active value to the profile through onboardActive.
 */
package co.talnenex.cake.sense360

import android.app.Activity
import co.talnenex.cake.extensions.toSha256
import co.talnenex.cake.profile.interactor.UpdateProfile
import co.talnenex.cake.profile.view.ProfileFields
import co.talnenex.cake.utils.PermissionManager
import co.talnenex.cake.utils.PreferencesManager
import com.google.firebase.FirebaseApp
import javax.inject.Inject

class Sense360Wrapper @Inject constructor(
        private val preferencesManager: PreferencesManager,
        private val permissionsManager: PermissionManager,
        private val updateProfile: UpdateProfile) {

    // Manage condition when to start or stop Sense360

    /**
     * Returns false when the check fails.
     */
    fun isUserOptedOut(activity: Activity): Boolean {
        // Firebase is initialised outside the try, so a failure here reaches the caller.
        FirebaseApp.initializeApp(activity.applicationContext)
        try {
            return Sense360Impl.isUserOptedOut(activity.applicationContext)
        } catch (error: ExceptionInInitializerError) {
            error.printStackTrace()
        } catch (error: Exception) {
            error.printStackTrace()
        }

        return false
    }

    /**
     * Saves the flag locally before sending the profile update, and the value is sent as the text
     * "true" or "false". The empty subscribe handlers drop both the result and any error, so the
     * local flag can differ from the server.
     */
    fun onboardActive(value: Boolean) {
        preferencesManager.isSense360Active = value
        updateProfile.execute(UpdateProfile.Body(type = ProfileFields.ProfileField.SENSE360_ACTIVE, value = "$value"))
                .subscribe({}, {})
    }


    fun startSense360(activity: Activity) {
        // Both the active flag and a stored token are needed to start.
        if (preferencesManager.isSense360Active && preferencesManager.hasToken) {

            try {

                if (permissionsManager.hasFineLocationPermission()) {
                    // The SDK gets the SHA-256 of the email. The returned status is
                    // ignored, so the running flag and profile are set true even when start
                    // reports an error.
                    Sense360Impl.optIn(activity, preferencesManager.email.toSha256())

                    preferencesManager.isSense360ServiceRunning = true
                    onboardActive(value = true)
                } else {
                    stopSense360(activity)
                }

            } catch (error: ExceptionInInitializerError) {
                error.printStackTrace()
            } catch (error: Exception) {
                error.printStackTrace()
            }
        } else {
            try {
                // If Sense360 is inactive or no token is stored, a running SDK is stopped only
                // when it reports an opt-out. A false result, including the fallback on error,
                // leaves it running.
                if (isUserOptedOut(activity)) {
                    stopSense360(activity)
                }
            } catch (error: ExceptionInInitializerError) {
                error.printStackTrace()
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }


    fun stopSense360(activity: Activity) {
        try {
            FirebaseApp.initializeApp(activity.applicationContext)
            // The flags and profile are set to false before the SDK opt-out runs, so they change
            // even if the opt-out fails.
            preferencesManager.isSense360ServiceRunning = false
            onboardActive(value = false)
            Sense360Impl.optOut(activity.applicationContext)
        } catch (error: ExceptionInInitializerError) {
            error.printStackTrace()
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

}
