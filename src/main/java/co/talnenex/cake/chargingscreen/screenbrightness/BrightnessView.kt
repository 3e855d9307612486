package co.talnenex.cake.chargingscreen.screenbrightness

import android.app.Activity
import android.view.WindowManager

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.extensions.setWindowBrightness

interface BrightnessView: LifecycleOwner {
    fun setScreenBrightness(brightness: Float) {
        activity.setWindowBrightness(brightness)
    }

    fun resetBrightness() {
        // BRIGHTNESS_OVERRIDE_NONE hands control back to the system brightness setting.
        activity.setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
    }

    val activity: Activity
}
