/*
 * Lifecycle-aware weather view contract that can show a string-resource message.
 */
package co.talnenex.cake.weather.base

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner

interface WeatherBaseView : LifecycleOwner {
    fun showMessageRes(@StringRes message: Int)
}
