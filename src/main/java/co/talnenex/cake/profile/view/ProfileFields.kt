/*
 * Builds the edit-profile screen as a custom view that turns row taps into presenter calls and
 * shows the editing UI that the presenter asks for. The host context must implement the three
 * delegated navigator interfaces, since their calls are forwarded to it. Text fields use a shared
 * dialog, and the phone uses its own dialog; on OK the typed value goes back to the presenter's
 * update methods. Photo changes run through a bottom sheet, a permission request, a camera or
 * picker activity and a crop activity, with results coming back through onActivityResult and
 * onPermissionsResult. Screen-time tracking starts in init and stops when the view detaches.
 */
package co.talnenex.cake.profile.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.BaseView
import co.talnenex.cake.common.view.dialog.Navigator
import co.talnenex.cake.common.view.dialog.BaseView as ScreenNavigator
import co.talnenex.cake.extensions.activity
import co.talnenex.cake.extensions.getColor
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.extensions.loadUrl
import co.talnenex.cake.extensions.setFonts
import co.talnenex.cake.onboarding.activity.PhotoSourceBottomSheet
import co.talnenex.cake.profile.presenter.EditProfilePresenter
import co.talnenex.cake.settings.view.ProfileEditView
import co.talnenex.cake.utils.FontType
import co.talnenex.cake.utils.PreferencesManager
import com.google.android.material.textfield.TextInputLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import javax.inject.Inject

/**
 * The three "by context as" delegations cast the constructor context once at construction, so a
 * context that lacks any of those interfaces fails with a ClassCastException before the view is
 * usable.
 */
class ProfileFields
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
  ) : BaseMvpView<EditProfilePresenter, ProfileEditView>(context, attrs),
    ProfileEditView,
    ScreenNavigator by context as ScreenNavigator,
    Navigator by context as Navigator,
    BaseView by context as BaseView,
    Screen,
    PhotoSourceBottomSheet.PhotoSourceListener {
    // Filled by the inject call in init; reading it before that call throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var screenTrackingPresenter: ScreenTrackingPresenter

    @Inject
    lateinit var preferencesManager: PreferencesManager

    init {
      // Inflation must run first, because every findViewById below and in the setters looks up
      // children of this layout.
      inflate(R.layout.view_edit_profile)
      // Injection has to happen before preferencesManager and screenTrackingPresenter are read
      // further down in this block.
      ChargerPay.getAppComponent().inject(this)
      findViewById<ImageView>(R.id.arrow_back_2).setOnClickListener {
        presenter.goBack()
      }

      // first name
      findViewById<LinearLayout>(R.id.first_name_relative_layout).setOnClickListener {
        presenter.editFirstName()
      }

      // last name
      findViewById<LinearLayout>(R.id.last_name_relative_layout).setOnClickListener {
        presenter.editLastName()
      }

      // email
      findViewById<LinearLayout>(R.id.user_profile_email_relative_layout)
        .setOnClickListener {
          presenter.editEmail()
        }

      // phone
      findViewById<LinearLayout>(R.id.phone_relative_layout).setOnClickListener {
        presenter.editPhone()
      }

      // address
      findViewById<LinearLayout>(R.id.address_relative_layout).setOnClickListener {
        presenter.editAddress()
      }

      // change password button
      findViewById<LinearLayout>(R.id.user_profile_change_password_relative_layout)
        .setOnClickListener {
          presenter.openChangePassword()
        }

      // A tap on the outer layout, outside the rows that handle their own clicks, is reported to
      // the presenter as a close.
      findViewById<RelativeLayout>(R.id.mainLayout).setOnClickListener {
        presenter.onClose()
      }

      if (preferencesManager.isCurrent) {
        val logout = findViewById<LinearLayout>(R.id.logout_panel)
        // INVISIBLE rather than GONE keeps the panel's space in the layout, so the rows around it
        // stay where they are.
        logout.visibility = View.INVISIBLE
      }

      // logout button
      findViewById<LinearLayout>(R.id.logout_panel).setOnClickListener {
        presenter.logOut(activity)
      }

      setFonts(FontType.MONSTERRAT_BOLD, findViewById<TextView>(R.id.title_toolbar_text_view))
      screenTrackingPresenter.startTracking(this, AnalyticsEvent.TIME_ON_SCREEN_EDIT_PROFILE)
    }

    override fun showLoading() {
      // Opens the photo source sheet and routes the user's choice back to onSourceSelected through
      // the listener field.
      PhotoSourceBottomSheet().run {
        show(
          (this@ProfileFields.context as FragmentActivity).supportFragmentManager,
          "Choose from",
        )
        listener = this@ProfileFields
      }
    }

    // Reuses one single-field dialog layout for several profile fields; the EditText named email
    // holds whichever field is being edited, and fieldType decides both the prefill and which
    // presenter update gets the typed text.
    override fun showProfile(fieldType: ProfileField) {
      val alertDialogBuilder: AlertDialog.Builder =
        AlertDialog.Builder(context, R.style.ForgotPasswodDialogStyle)
      val view = inflate(context, R.layout.dialog_forgot_password, null)
      val email = view.findViewById<EditText>(R.id.dialog_input_email)
      val editText = view.findViewById<TextInputLayout>(R.id.dialog_input_layout_email)
      prefillDialogField(email, editText, fieldType)
      view.invalidate()

      alertDialogBuilder.setView(view)
      alertDialogBuilder
        .setPositiveButton(
          context.getString(R.string.ok),
          DialogInterface.OnClickListener { dialog, _ ->
            showSoftKeyboard()
            dialog.dismiss()
            // PHONE and the other values reach the empty else, so OK only dismisses the dialog for
            // them; phone edits go through showPhoneDialog.
            when (fieldType) {
              ProfileField.FIRST_NAME -> {
                presenter.updateFirstName(email.text.toString())
              }

              ProfileField.LAST_NAME -> {
                presenter.updateLastName(email.text.toString())
              }

              ProfileField.EMAIL -> {
                presenter.updateEmail(email.text.toString())
              }

              ProfileField.ADDRESS -> {
                presenter.updateAddress(email.text.toString())
              }

              else -> {
              }
            }
            // This runs after the update for any field type: if the forced email change was
            // pending, confirming clears it and sets forceUserToRedeem, while Cancel below clears
            // it and sets forceUserToRedeem to false.
            if (preferencesManager.forceUserChangeProfileMail) {
              preferencesManager.forceUserChangeProfileMail = false
              preferencesManager.forceUserToRedeem = true
            }
          },
        ).setNegativeButton(
          context.getString(R.string.cancel),
          DialogInterface.OnClickListener { _, _ ->
            if (preferencesManager.forceUserChangeProfileMail) {
              preferencesManager.forceUserChangeProfileMail = false
              preferencesManager.forceUserToRedeem = false
            }
            showSoftKeyboard()
          },
        )
      alertDialogBuilder.show()
      // Focus is requested after show so the cursor lands in the prefilled field of the visible
      // dialog.
      email.requestFocus()
      hideSoftKeyboard()
    }

    // Shows the phone dialog with an empty input; on OK the text is stripped of formatting by
    // sanitizePhone before it goes to presenter.updatePhone.
    override fun showPhoneDialog(fieldType: ProfileField) {
      val alertDialogBuilder: AlertDialog.Builder =
        AlertDialog.Builder(context, R.style.ForgotPasswodDialogStyle)
      val view = inflate(context, R.layout.dialog_edit_phone_number, null)
      val phone = view.findViewById<EditText>(R.id.dialog_input_phone)
      view.invalidate()

      alertDialogBuilder.setView(view)
      alertDialogBuilder
        .setPositiveButton(
          context.getString(R.string.ok),
          DialogInterface.OnClickListener { dialog, _ ->
            showSoftKeyboard()
            dialog.dismiss()
            when (fieldType) {
              ProfileField.PHONE -> {
                presenter.updatePhone(sanitizePhone(phone.text.toString()))
              }

              else -> {
              }
            }
          },
        ).setNegativeButton(
          context.getString(R.string.cancel),
          DialogInterface.OnClickListener { _, _ ->
            showSoftKeyboard()
          },
        )
      alertDialogBuilder.show()
      phone.requestFocus()
      hideSoftKeyboard()
    }

    // Starts the image cropper on the file at filePath with a fixed oval crop, an aspect ratio and
    // a minimum result size taken from integer resources. The cropper is started from the host
    // Activity, so its result reaches onActivityResult here only if that Activity forwards it.
    override fun showFirstNameError(filePath: String) {
      CropImage
        .activity(Uri.fromFile(File(filePath)))
        .setGuidelines(CropImageView.Guidelines.ON)
        .setAspectRatio(
          context.resources.getInteger(R.integer.ration_x),
          context.resources.getInteger(R.integer.ration_y),
        ).setFixAspectRatio(true)
        .setCropShape(CropImageView.CropShape.OVAL)
        .setBorderLineColor(getColor(R.color.main_blue))
        .setAutoZoomEnabled(false)
        .setMinCropResultSize(
          context.resources.getInteger(R.integer.min_crop_width),
          context.resources.getInteger(R.integer.min_crop_height),
        ).setAllowRotation(true)
        .start(context as Activity)
    }

    // Loads the profile picture URL into the avatar image, passing glideCacheKey so that a changed
    // key makes the image load again instead of coming from the cache.
    override fun showNameError(
      profilePic: String,
      glideCacheKey: String,
    ) {
      findViewById<ImageView>(R.id.profile_picture_image_view).loadUrl(
        profilePic,
        true,
        glideCacheKey,
      )
    }

    // Camera is chosen when the sheet reports true; otherwise the presenter asks for storage
    // permission before picking from the device.
    override fun onSourceSelected(canOpenCamera: Boolean) {
      if (canOpenCamera) {
        presenter.launchCamera()
      } else {
        presenter.requestStoragePermission()
      }
    }

    // Called once the system permission prompt has returned, and passes control straight to the
    // presenter to carry on with the photo pick.
    fun onPermissionsResult(
      requestCode: Int,
      permissions: Array<out String>,
      grantResults: IntArray,
    ) {
      presenter.pickPhotoWithPermission()
    }

    // Opens the email confirmation screen through the delegated navigator, with "edit" as the mode
    // string.
    override fun showPhoneError(email: String) {
      openConfirmEmailScreen("edit", email)
    }

    override fun onViewDetachedFromWindow(v: View) {
      super.onViewDetachedFromWindow(v)
      screenTrackingPresenter.onDestroy()
    }

    override fun getTag(): String = "EditProfileView"

    // Requests the single permission given, using request code 1; the answer goes to the host
    // activity's permission callback, not to this view.
    override fun showEmailError(extStoragePermission: String) {
      ActivityCompat.requestPermissions(context as FragmentActivity, arrayOf(extStoragePermission), 1)
    }

    override fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      data: Intent?,
    ) {
      presenter.onPhotoResult(requestCode, resultCode, data)
    }

    // Starts the intent from the host FragmentActivity, so its result goes to that activity's
    // onActivityResult.
    override fun startActivityForResult(
      intent: Intent,
      requestCode: Int,
    ) {
      (context as FragmentActivity).startActivityForResult(intent, requestCode)
    }

    override fun setAddress(address: String) {
      findViewById<TextView>(R.id.address_text_view).text = address
    }

    override fun setEmail(viewEmail: String) {
      findViewById<TextView>(R.id.email_text_view).text = viewEmail
      // While a forced email change is pending, showing the email also asks the presenter to start
      // editing it at once.
      if (preferencesManager.forceUserChangeProfileMail) {
        presenter.editEmail()
      }
    }

    override fun setFirstName(firstName: String) {
      findViewById<TextView>(R.id.first_name_text_view).text = firstName
    }

    override fun setLastName(lastName: String) {
      findViewById<TextView>(R.id.last_name_text_vew).text = lastName
    }

    // Removes parentheses, hyphens and spaces, then trims any other surrounding whitespace; for
    // example "+1 (555) 123-4567" becomes "+15551234567". A plus sign and digits are kept
    // unchanged.
    private fun sanitizePhone(text: String): String {
      var sanitizedPhoneNumber = text
      sanitizedPhoneNumber = sanitizedPhoneNumber.replace("(", "")
      sanitizedPhoneNumber = sanitizedPhoneNumber.replace(")", "")
      sanitizedPhoneNumber = sanitizedPhoneNumber.replace("-", "")
      sanitizedPhoneNumber = sanitizedPhoneNumber.replace(" ", "")
      sanitizedPhoneNumber = sanitizedPhoneNumber.trim()
      return sanitizedPhoneNumber
    }

    override fun setPhone(phone: String) {
      val myPhone = sanitizePhone(phone)
      // After sanitizing, every occurrence of the percent_phone string resource is removed before
      // display.
      val myMobilePhone = myPhone.replace(context.resources.getString(R.string.percent_phone), "")
      findViewById<TextView>(R.id.phone_text_view).text = myMobilePhone
    }

    private fun prefillDialogField(
      email: EditText,
      editText: TextInputLayout,
      field: ProfileField,
    ) {
      // Copies the value currently shown on the screen into the dialog and sets the matching hint;
      // EMAIL and PHONE also change the keyboard type, while the other fields keep the layout's
      // default input type.
      when (field) {
        ProfileField.FIRST_NAME -> {
          email.setText(findViewById<TextView>(R.id.first_name_text_view).text)
          editText.hint = context.getString(R.string.first_name)
        }
        ProfileField.LAST_NAME -> {
          email.setText(findViewById<TextView>(R.id.last_name_text_vew).text)
          editText.hint = context.getString(R.string.last_name)
        }
        ProfileField.EMAIL -> {
          email.setText(findViewById<TextView>(R.id.email_text_view).text)
          email.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
          editText.hint = context.getString(R.string.email_address)
        }
        ProfileField.PHONE -> {
          email.setText(findViewById<TextView>(R.id.phone_text_view).text)
          email.inputType = android.text.InputType.TYPE_CLASS_PHONE
          editText.hint = context.getString(R.string.phone)
        }
        ProfileField.ADDRESS -> {
          email.setText(findViewById<TextView>(R.id.address_text_view).text)
          editText.hint = context.getString(R.string.address)
        }
        else -> {
        }
      }
    }

    override fun showError(message: ErrorMessage?) {
      // Shows the error text as a short toast, resolved through the message's toText for the
      // current context.
      Toast.makeText(context, message?.toText(context), Toast.LENGTH_SHORT).show()
    }

    private fun showSoftKeyboard() {
      val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      // toggleSoftInput switches the keyboard's state instead of setting it, so the result depends
      // on whether the keyboard is showing when this runs.
      inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    private fun hideSoftKeyboard() {
      val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      // Also a toggle, with SHOW_FORCED and HIDE_IMPLICIT_ONLY flags; it is called right after a
      // dialog opens.
      inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    // Only EMAIL, FIRST_NAME, LAST_NAME, PHONE and ADDRESS have their own branches in this view's
    // dialogs; every other value falls to the empty else branches.
    enum class ProfileField {
      EMAIL,
      FIRST_NAME,
      LAST_NAME,
      IMAGE,
      PHONE,
      ADDRESS,
      SENSE360_WATCHED,
      SENSE360_ACTIVE,
      LOCK_SCREEN,
      CHARGING_SCREEN,
      WIFI,
      NIGHT_MODE,
    }

    companion object
  }
