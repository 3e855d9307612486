/*
 * Receives each validity result that the phone text watcher computes.
 */
package co.talnenex.cake.verify.activity

interface PhoneValidityListener {
    fun onPhoneValidityChanged(isValid: Boolean)
}
