/*
 * Weather view contract: hides progress, and shows, hides or fills the icon, the degree text and
 * the turn-on-permission view.
 */
package co.talnenex.cake.weather.view2

import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner

interface WeatherView2 : LifecycleOwner {

    fun hideProgress()

    fun setIconVisibility(visible: Boolean)
    fun setIcon(@DrawableRes icon: Int)

    fun setDegreesVisibility(visible: Boolean)
    fun setDegrees(degrees: String)

    fun setTurnOnPermissionViewVisibility(visible: Boolean)
}
