/*
 * Lifecycle-aware callbacks for retry, permission grant, resume and pause.
 */
package co.talnenex.cake.weather.view2

import androidx.lifecycle.LifecycleOwner

interface WeatherActions : LifecycleOwner {
    fun onRetry()
    fun onPermissionGranted()
    fun onResume()
    fun onPause()
}
