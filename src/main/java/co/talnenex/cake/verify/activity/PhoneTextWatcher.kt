/*
 * Re-checks the bound phone field on every text change and reports whether its text is a valid
 * phone number. It strips parentheses, dashes and spaces from the field, passes the result to
 * AndroidUtils.isValidPhone, and sends the answer to the listener.
 */
package co.talnenex.cake.verify.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import co.talnenex.cake.utils.AndroidUtils

open class PhoneTextWatcher (
    private val callback: PhoneValidityListener,
    private val editText: EditText,
    private val androidUtils: AndroidUtils
) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        validateInput(editText)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun afterTextChanged(s: Editable) {
        // do nothing
    }

    private fun validateInput(editText: EditText) {
        // This reads the whole text of the bound field, not the changed chunk passed to
        // onTextChanged.
        val isValid = androidUtils.isValidPhone(normalizePhone(editText.text.toString()))
        callback.onPhoneValidityChanged(isValid)
    }

    /**
     * For example, "(555) 123-4567" becomes "5551234567". The final trim only removes other
     * whitespace, such as tabs or newlines at the ends.
     */
    private fun normalizePhone(s: String): String {
        var s = s
        s = s.replace("(", "")
        s = s.replace(")", "")
        s = s.replace("-", "")
        s = s.replace(" ", "")
        return s.trim()
    }
}
