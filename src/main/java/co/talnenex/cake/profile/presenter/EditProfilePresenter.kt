/*
 * Presenter for a profile editing screen: it reloads the user on every resume and pushes each
 * field to the attached view, checks and submits single-field edits through UpdateProfile, handles
 * logout, and turns camera, gallery and crop results into a Base64 image upload. Each request goes
 * through addSubscription, so its lifetime follows BasePresenter. Every view call uses target?, so
 * a result that arrives after the view detaches is dropped. The photo flow runs from launchCamera
 * or startPhotoSelection through onPhotoResult, and only a crop result leads on to uploadPhoto.
 */
package co.talnenex.cake.profile.presenter

import android.Manifest
import android.app.Activity
import android.content.Intent
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.FilePathResolver
import co.talnenex.cake.common.model.User
import co.talnenex.cake.extensions.base64ify as encodeScaledJpegBase64
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.profile.interactor.LogoutInteractor
import co.talnenex.cake.profile.interactor.UpdateProfile
import co.talnenex.cake.profile.view.ProfileFields
import co.talnenex.cake.sense360.Sense360Wrapper
import co.talnenex.cake.camera.CameraIntentFactory
import co.talnenex.cake.settings.view.ProfileEditView
import co.talnenex.cake.usebutton.UseButtonWrapper
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.PermissionManager
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.utils.ProgressDialogSingleTransformer
import com.theartofdev.edmodo.cropper.CropImage
import timber.log.Timber
import java.io.File
import javax.inject.Inject

class EditProfilePresenter @Inject
constructor(
    private val profile: GetUser,
    val preferencesManager: PreferencesManager,
    private val updateProfile: UpdateProfile,
    private val photoHelper: CameraIntentFactory,
    private val permissionsManager: PermissionManager,
    private val logout: LogoutInteractor,
    private val androidUtils: AndroidUtils,
    private val analyticsTracker: AnalyticsTracker,
    private val useButtonWrapper: UseButtonWrapper,
    private val sense360Wrapper: Sense360Wrapper
) : BasePresenter<ProfileEditView>() {

    // Reloads on each resume so that values edited on other screens show up here.
    override fun onResume() {
        super.onResume()
        loadProfile()
    }

    private fun loadProfile() {
        // On success each field is filled from the fetched User. The thumbnail is forwarded only
        // when it is non-null, along with the Glide cache signature salt from preferences. Errors
        // are only logged.
        addSubscription(profile
            .execute()
            .subscribe({ user ->
                target?.setFirstName(user.firstName)
                target?.setLastName(user.lastName)
                user.thumbnail?.let {
                    target?.showNameError(it, preferencesManager.glideProfileCacheSignatureSalt)
                }
                target?.setEmail(user.email)
                target?.setAddress(user.address)
                target?.setPhone(user.phone)

            }) { throwable -> Timber.e(throwable) })

    }

    fun goBack() {
        target?.goToPreviousScreen()
    }


    fun onClose() {
        target?.showLoading()
    }


    // Returns false and shows PHONE_VERIFY_MESSAGE when androidUtils rejects the number. Only
    // updatePhone calls it.
    private fun isPhoneValid(phone: String): Boolean {
        if (!androidUtils.isValidPhone(phone)) {
            target?.showError(ErrorMessage.PHONE_VERIFY_MESSAGE)
            return false
        }
        return true
    }

    fun updateAddress(address: String) {
        // The blank check uses trim, so "   " is rejected with ADDRESS_ERROR, but a valid value is
        // sent untrimmed. The view is updated only after the call succeeds, and it gets the
        // submitted text rather than the returned User.
        if (address.trim().isNotEmpty()) {
            addSubscription(updateProfile
                .execute(UpdateProfile.Body(ProfileFields.ProfileField.ADDRESS, address))
                .compose(ProgressDialogSingleTransformer<User>(target))
                .subscribe({
                    target?.setAddress(address)
                }) { throwable -> Timber.e(throwable) })
        } else {
            target?.showError(ErrorMessage.ADDRESS_ERROR)
        }
    }

    fun updateEmail(email: String) {
        // Both the trimmed non-empty check and isValidEmail must pass. If either fails,
        // EMAIL_ERROR is shown and nothing is sent. A failed request leaves the view unchanged.
        if (email.trim()
                .isNotEmpty() && androidUtils.isValidEmail(email)) {
            addSubscription(updateProfile
                .execute(
                    UpdateProfile.Body(
                        ProfileFields.ProfileField.EMAIL,
                        email
                    )
                )
                .compose(ProgressDialogSingleTransformer<User>(target))
                .subscribe({
                    target?.setEmail(email)
                    target?.showPhoneError(email)
                }) { })
        } else {
            target?.showError(ErrorMessage.EMAIL_ERROR)
        }
    }

    fun updateFirstName(firstName: String) {
        // Follows the same pattern as updateLastName: a whitespace-only name shows NAME_ERROR, and
        // on success the view gets the submitted value.
        if (firstName.trim().isNotEmpty()) {
            addSubscription(updateProfile
                .execute(
                    UpdateProfile.Body(
                        ProfileFields.ProfileField.FIRST_NAME,
                        firstName
                    )
                )
                .compose(ProgressDialogSingleTransformer<User>(target))
                .subscribe({
                    target?.setFirstName(firstName)
                }) { throwable -> Timber.e(throwable) })
        } else {
            target?.showError(ErrorMessage.NAME_ERROR)
        }
    }

    fun updateLastName(lastName: String) {
        if (lastName.trim().isNotEmpty()) {
            addSubscription(updateProfile
                .execute(
                    UpdateProfile.Body(
                        ProfileFields.ProfileField.LAST_NAME,
                        lastName
                    )
                )
                .compose(ProgressDialogSingleTransformer<User>(target))
                .subscribe({
                    target?.setLastName(lastName)
                }) { throwable -> Timber.e(throwable) })
        } else {
            target?.showError(ErrorMessage.NAME_ERROR)
        }
    }


    fun updatePhone(phone: String) {
        // isPhoneValid already shows its own error, so there is no else branch here.
        if (isPhoneValid(phone)) {
            addSubscription(updateProfile
                .execute(
                    UpdateProfile.Body(
                        ProfileFields.ProfileField.PHONE,
                        phone
                    )
                )
                .compose(ProgressDialogSingleTransformer<User>(target))
                .subscribe({
                    target?.setPhone(phone)
                }) { })
        }
    }

    fun openChangePassword() {
        target?.openChangePasswordScreen()
    }

    // Sense360 is stopped only when isUserOptedOut returns true for this activity. Tracking and
    // service shutdown run before logout.logout(). After that the view is told to open login and
    // clear the stack.
    fun logOut(activity: Activity) {
        if (sense360Wrapper.isUserOptedOut(activity)) {
            sense360Wrapper.stopSense360(activity)
        }
        useButtonWrapper.stopUseButton()
        analyticsTracker.trackEditProfileLogoutClick()
        logout.logout()
        target?.openLoginScreenAndClearTheStack()
    }

    fun onPhotoResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The crop request code is checked first. Any other request code goes to photoHelper,
        // which turns capture or pick results into a file.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            // A successful crop is resolved to a File, and a null file means nothing is shown or
            // uploaded. A crop error shows PHOTO_ERROR. Any other result code is ignored.
            if (resultCode == Activity.RESULT_OK) {
                //The cropping activity returns a Uri. We need to resolve it to a file.
                val file = FilePathResolver().resolveFile(result.uri)
                file?.let {
                    // The local path reaches the view before the upload starts, so the view does
                    // not wait for the server. A null path becomes an empty string.
                    target?.showNameError(it.path ?: "", preferencesManager.glideProfileCacheSignatureSalt)
                    uploadPhoto(it)
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                target?.showError(ErrorMessage.PHOTO_ERROR)
            }
        }else{
            // A null file from the helper shows PHOTO_ERROR. A non-null file only has its path
            // passed to showFirstNameError; nothing is uploaded on this branch.
            val file = photoHelper.handleActivityResult(requestCode, resultCode, data)
            file?.let {
                target?.showFirstNameError(file.path)
            } ?: run {
                target?.showError(ErrorMessage.PHOTO_ERROR)
            }
        }
    }

    /**
     * Uploads the photo as the profile image. If the upload fails, the shown image is cleared.
     */
    private fun uploadPhoto(file: File) {
        // The file is encoded with the imported base64ify extension, aliased as
        // encodeScaledJpegBase64. This runs synchronously before the request is built.
        val body = UpdateProfile.Body(ProfileFields.ProfileField.IMAGE, file.encodeScaledJpegBase64())

        // Success needs no view update, because onPhotoResult already passed the local path. On
        // failure the view gets an empty path with the same salt.
        addSubscription(updateProfile
            .execute(body)
            .compose(ProgressDialogSingleTransformer<User>(target))
            .subscribe({
            }, { throwable ->
                target?.showNameError("", preferencesManager.glideProfileCacheSignatureSalt)
            })
        )
    }

    // The edit methods only ask the view to open an editor for one field, and the matching update
    // method does the saving. Phone uses showPhoneDialog instead of showProfile.
    fun editAddress() {
        target?.showProfile(ProfileFields.ProfileField.ADDRESS)
    }

    fun editEmail() {
        target?.showProfile(ProfileFields.ProfileField.EMAIL)
    }

    fun editFirstName() {
        target?.showProfile(ProfileFields.ProfileField.FIRST_NAME)
    }

    fun editLastName() {
        target?.showProfile(ProfileFields.ProfileField.LAST_NAME)
    }

    fun editPhone() {
        target?.showPhoneDialog(ProfileFields.ProfileField.PHONE)
    }

    //region Launching camera or photo library functionality

    fun launchCamera() {
        // createCaptureIntent may return null, and then PHOTO_ERROR is shown instead. The result
        // returns through onPhotoResult under captureRequestCode.
        photoHelper.createCaptureIntent()?.also {
            target?.startActivityForResult(it, CameraIntentFactory.captureRequestCode)
        } ?: run {
            target?.showError(ErrorMessage.PHOTO_ERROR)
        }
    }

    // Reached only after a READ_EXTERNAL_STORAGE check passes in requestStoragePermission or
    // pickPhotoWithPermission.
    private fun startPhotoSelection() {
        target?.startActivityForResult(photoHelper.createPickIntent(), CameraIntentFactory.pickRequestCode)
    }


    fun requestStoragePermission() {
        // Without the permission, its name is passed to showEmailError. With it, the picker opens
        // at once.
        if (!permissionsManager.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            target?.showEmailError(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            startPhotoSelection()
        }
    }

    fun pickPhotoWithPermission() {
        // Unlike requestStoragePermission, a missing permission here shows PERMISSION_DENIED_ERROR
        // rather than passing the permission name to the view.
        if (permissionsManager.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startPhotoSelection()
        } else {
            target?.showError(ErrorMessage.PERMISSION_DENIED_ERROR)
        }
    }

    //endregion

}
