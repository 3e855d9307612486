package co.talnenex.cake.auth.errors

import android.content.Context
import androidx.annotation.StringRes
import co.giftloop.R

/**
 * The user-facing errors that presenters hand to their views; each view shows [toText].
 */
enum class ErrorMessage(@StringRes val textRes: Int) {
    ADDRESS_ERROR(R.string.error_address),
    EMAIL_BLANK(R.string.error_email_blank),
    EMAIL_ERROR(R.string.error_email),
    ERROR_UNKNOWN(R.string.error_unknown),
    IS_YOUR_EMAIL_ERROR(R.string.error_is_your_email),
    NAME_ERROR(R.string.error_name),
    NETWORK_ERROR(R.string.error_network),
    NO_SURVEYS(R.string.error_no_surveys),
    OFFERWALL_ERROR(R.string.error_offerwall),
    PASSWORD_ERROR(R.string.error_password),
    PASSWORD_NOT_SAME(R.string.error_password_not_same),
    PERMISSION_DENIED_ERROR(R.string.error_permission_denied),
    PHONE_VERIFY_MESSAGE(R.string.error_phone_verify),
    PHOTO_ERROR(R.string.error_photo);

    fun toText(context: Context): String = context.getString(textRes)
}
