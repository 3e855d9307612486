/*
 * Contract that a profile-editing screen implements, so its controller can fill in field values,
 * flag invalid fields, show loading or errors, open dialogs and start activities for a result.
 */
package co.talnenex.cake.settings.view

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.view.BaseView
import co.talnenex.cake.common.view.dialog.BaseView as DialogView
import co.talnenex.cake.common.view.dialog.Navigator
import co.talnenex.cake.profile.view.ProfileFields

interface ProfileEditView : DialogView, LifecycleOwner, Navigator, BaseView {
    fun showPhoneDialog(profile: ProfileFields.ProfileField)
    fun showProfile(profile: ProfileFields.ProfileField)
    /**
     * The name error receives both names at once, while showFirstNameError covers the first name
     * alone.
     */
    fun showNameError(firstName: String, lastName: String)
    fun showFirstNameError(firstName: String)
    fun showPhoneError(phone: String)
    fun showEmailError(email: String)
    fun showLoading()
    fun startActivityForResult(intent: Intent, requestCode: Int)
    /**
     * Unlike the other error methods here, this one accepts a null error.
     */
    fun showError(error: ErrorMessage?)
    fun setFirstName(firstName: String)
    fun setLastName(lastName: String)
    fun setEmail(email: String)
    fun setPhone(phone: String)
    fun setAddress(address: String)
}
