package co.talnenex.cake.weatherui.contract

import androidx.lifecycle.LifecycleOwner

/**
 * The lock screen clock area that swaps the date views and the weather view in turn.
 */
interface DateWeatherSwitcherMvpView : LifecycleOwner {
    fun hideWeather()
    fun showWeather()
    fun hideDateViews()
    fun showDateViews()
}
