/*
 * Drives the profile settings screen by turning stored preferences, remote config and user data
 * into view calls on `target`. `onCreate` first derives the Sense360 state, then reloads the user,
 * binds the user observer and fetches config, which finally pushes toggle states to the view. User
 * emissions are posted to a `LiveData` whose observer updates the name and thumbnail. Each toggle
 * handler sends its new value to the server through `updateProfile` and also stores it locally.
 * `target` must be attached before `onCreate`, because `observeUser` casts it to the view type.
 */
package co.talnenex.cake.profile.presenter

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import co.talnenex.cake.appterms.presenter.AppTermsMode
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.User
import co.talnenex.cake.preferences.AppPreferencesManager
import co.talnenex.cake.camera.PhotoListener
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.profile.interactor.UpdateProfile
import co.talnenex.cake.settings.view.SettingsView as ProfileTarget
import co.talnenex.cake.profile.view.ProfileFields
import co.talnenex.cake.sense360.Sense360Wrapper
import co.talnenex.cake.servicies.LockPhoneServiceController
import co.talnenex.cake.utils.PermissionManager
import co.talnenex.cake.utils.PreferencesManager
import timber.log.Timber

class ProfilePresenter(private val getUser: GetUser,
                       private val userPreferencesInteractor: AppPreferencesManager,
                       private val listener: PhotoListener,
                       private val config: AppConfig,
                       private val lockServiceController: LockPhoneServiceController,
                       private val preferencesManager: PreferencesManager,
                       private val updateProfile: UpdateProfile,
                       private val sense360Wrapper: Sense360Wrapper,
                       private val permissionsManager: PermissionManager) : BasePresenter<ProfileTarget>() {

    /**
     * Seeded to 1 by `initSense360State` when Sense360 is inactive, so the first enable raises it
     * to 2 and shows Sense360. When Sense360 is active it stays 0, so the first enable only
     * reaches 1 and shows nothing.
     */
    private var activeToggleCount: Int = 0
    private var sense360Active = false
    /**
     * `loadUser` and `loadProfile` both deliver into this holder, and the single observer reacts
     * to whichever value arrives last.
     */
    private var userLiveData: MutableLiveData<User> = MutableLiveData()

    companion object

    private fun loadUser() {
        addSubscription(getUser.execute().subscribe(
                {
                    // `postValue` may be called from any thread; if several posts arrive before
                    // the main thread runs, only the latest reaches the observer.
                    userLiveData.postValue(it)
                },
                Timber::e
        ))
    }


    /**
     * The config flag alone decides between the two view calls, and the choice is re-evaluated on
     * every resume.
     */
    private fun updateOnboardingState() {
        if (config.getCurrentConfig().inviteAndEarn) {
            target?.showChargingScreen()
        } else {
            target?.hideFeedback()
        }
    }

    private fun updateSubscriptionState() {
        if (config.getCurrentConfig().userInterests) {
            target?.showNightMode()
        } else {
            target?.showWifiOnly()
        }
    }


    fun onInterestClick() {
        target?.openInterestScreen(true)
    }

    fun onInviteFriendsClick() {
        target?.openInviteFriendsScreen()
    }

    /**
     * The local toggle logic runs first, then the preference is saved, then the server is told.
     * Both callbacks are empty, so the saved preference stays as set whatever the server answers.
     */
    fun onSense360Toggled(enable: Boolean, activity: Activity) {
        toggleSense360(enable,activity)
        userPreferencesInteractor.setSense360Enabled(enable)
        addSubscription(updateProfile.execute(UpdateProfile.Body(ProfileFields.ProfileField.SENSE360_ACTIVE, enable.toString()))
                .subscribe(
                        {
                        },
                        {

                        }
                ))

    }

    override fun onCreate() {
        super.onCreate()
        // Must run before the `setSense360Toggle` call below, which reads `sense360Active`.
        initSense360State()
        loadProfile()
        observeUser()
        // Success and error both call `applySettingsToView`, so the switches are filled from
        // stored preferences even when the fetch fails.
        addSubscription(config.fetchConfig().subscribe(
                {
                    applySettingsToView()
                    val message = "ProfilePresenter onCreating() - SUCCESS - config - $it"
                },
                {
                    applySettingsToView()
                    val message = "ProfilePresenter onCreating() - ERROR - ${it.message}"
                }
        ))

        // This runs right after subscribing, without waiting for the config result.
        target?.setSense360Toggle(sense360Active)
    }

    /**
     * Uses `execute` rather than the `reloadUser` call made in `onCreate`, and does not call
     * `super`.
     */
    override fun onResume() {
        loadUser()
        updateOnboardingState()
        updateSubscriptionState()
    }

    fun onNightModeToggled(isChecked: Boolean) {
        updateToggleProperty(ProfileFields.ProfileField.NIGHT_MODE, isChecked)
        userPreferencesInteractor.setNightModeEnabled(isChecked)
    }

    fun onWifiToggled(isChecked: Boolean) {
        updateToggleProperty(ProfileFields.ProfileField.WIFI, isChecked)
        userPreferencesInteractor.setWifiOnlyEnabled(isChecked)
    }

    fun onChargingScreenToggled(isChecked: Boolean) {
        // Unless both verification flags are true, the toggle is dropped with no server call, no
        // saved change and no view update.
        if (preferencesManager.verifyPhone && preferencesManager.verifyEmail) {
            updateToggleProperty(ProfileFields.ProfileField.CHARGING_SCREEN, isChecked)
            userPreferencesInteractor.setChargingScreenEnabled(isChecked)
            // The wifi-only and night-mode rows follow the charging-screen value just saved, read
            // back from the preference store.
            target?.setWifiOnlyVisibility(userPreferencesInteractor.isChargingScreenEnabled())
            target?.setWifiOnlySwitchState(userPreferencesInteractor.isWifiOnlyEnabled())
            target?.setNightModeVisibility(userPreferencesInteractor.isChargingScreenEnabled())
            target?.setNightModeSwitchState(userPreferencesInteractor.isNightModeEnabled())
            // Called after the preferences are written, so the controller sees the new state.
            lockServiceController.onLockChargingScreenStateChanged()
        }
    }

    fun onLockScreenToggled(isChecked: Boolean) {
        updateToggleProperty(ProfileFields.ProfileField.LOCK_SCREEN, isChecked)
        preferencesManager.lockScreenEnabled = isChecked
        lockServiceController.onLockChargingScreenStateChanged()
    }

    fun onProfileEditClick() {
        target?.showProfileEditScreen()
    }


    fun onFaqClick() {
        listener.onPhotoReady()
        target?.openFaqScreen(AppTermsMode.FAQ)
    }


    private fun loadProfile() {
        addSubscription(getUser.reloadUser().subscribe(
                {
                    userLiveData.postValue(it)
                },
                Timber::e
        ))
        // The feedback description is hidden once the user is marked as having rated.
        target?.setFeedbackDescriptionVisibility(!preferencesManager.isUserRatedGiftloop)
    }

    /**
     * The view serves as the lifecycle owner, so updates stop when it is destroyed. Null emissions
     * are skipped.
     */
    private fun observeUser() = userLiveData.observe(target as ProfileTarget, Observer<User> { user ->
        user?.let {
            target?.setUserName(it.getName())
            target?.showAlert(it.thumbnail ?: "http://www.rd.com/wp-content/uploads/sites/2/2016/04/01-cat-wants-to-tell-you-laptop.jpg", userPreferencesInteractor.getThumbnailOption())
        }
    })


    /**
     * The flag is sent as the text "true" or "false".
     */
    private fun updateToggleProperty(typeField: ProfileFields.ProfileField, value: Boolean) {
        addSubscription(updateProfile.execute(UpdateProfile.Body(typeField, value.toString()))
                .subscribe(
                        {
                            val message = "ToggleUpdateProperty SUCCESS - $typeField"
                        },
                        {
                            val message = "ToggleUpdateProperty ERROR - ${it.message}"
                        }
                ))

    }

    /**
     * Any nonzero value counts as enabled, for example 2 gives true and 0 gives false.
     */
    private fun isModeEnabled(configMode: Int): Boolean {
        return configMode != 0
    }

    private fun applySettingsToView() {
        // The night-mode and wifi-only defaults are overwritten only when `isCurrent` holds.
        if (preferencesManager.isCurrent) {
            userPreferencesInteractor.setNightModeDefault(isModeEnabled(preferencesManager.defOnNightModeCur))
            userPreferencesInteractor.setWifiOnlyDefault(isModeEnabled(preferencesManager.defOnWifiOnlyCur))
        }
        target?.setLockScreenToggle(preferencesManager.lockScreenEnabled)
        // A value of 0 shows the charging-screen switch; any other value hides it. In that case
        // wifi-only visibility is left unchanged.
        if (preferencesManager.hideChargingScreen == 0) {
            target?.setChargingScreenVisibility(true)
            target?.setChargingScreenToggle(userPreferencesInteractor.isChargingScreenEnabled())
            target?.setWifiOnlyVisibility(userPreferencesInteractor.isChargingScreenEnabled())
            target?.setWifiOnlyToggle(userPreferencesInteractor.isWifiOnlyEnabled())
            target?.setNightModeToggle(userPreferencesInteractor.isNightModeEnabled())
        } else {
            target?.setChargingScreenVisibility(false)
            target?.setChargingScreenToggle(userPreferencesInteractor.isChargingScreenEnabled())
            target?.setWifiOnlyToggle(userPreferencesInteractor.isWifiOnlyEnabled())
            target?.setNightModeToggle(userPreferencesInteractor.isNightModeEnabled())

        }
    }

    /**
     * Example: with no location permission the count starts at 1, the first enable makes it 2, and
     * `showSense360` runs.
     */
    private fun toggleSense360(enable: Boolean, activity: Activity) {
        if (enable){
            activeToggleCount++
            if (activeToggleCount > 1) {
                target?.showSense360()
            }
        } else {
            // Disabling stops Sense360 at once and leaves the count as it is, so a later enable
            // shows Sense360 again.
            sense360Wrapper.stopSense360(activity)
        }
    }

    private fun initSense360State() {
        // Without fine-location permission Sense360 is treated as inactive, whatever the saved
        // preference says.
        if (!permissionsManager.hasFineLocationPermission()) {
            activeToggleCount = 1
            sense360Active = false
            return
        }
        sense360Active = preferencesManager.isSense360Active

        if (!sense360Active) {
            activeToggleCount = 1
        }
    }

}
