/*
 * Default brightness methods for a lifecycle-aware view; implementers supply only the Activity,
 * and reset hands control back to the system through BRIGHTNESS_OVERRIDE_NONE.
 */
package co.talnenex.cake.chargingscreen.screenbrightness

import android.app.Activity
import android.view.WindowManager

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.extensions.setBrightness

interface BrightnessView: LifecycleOwner {
    fun setScreenBrightness(brightness: Float) {
        getActivity().setBrightness(brightness)
    }

    fun resetBrightness() {
        getActivity().setBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
    }

    fun getActivity(): Activity
}
