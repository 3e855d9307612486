/*
 * Inflates a weather layout with a degrees label, an icon and a location prompt, and forwards
 * events to the injected WeatherPresenter. The contract setters show data or toggle each child,
 * looking it up by id on every call. Hidden children use GONE and give up their layout space. The
 * view never asks for a permission itself; the result comes in through onPermissionGranted or
 * onPermissionDenied.
 */
package co.talnenex.cake.weather.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.chargingscreen.view2.ScreenStateView
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.weather.presenter.WeatherPresenter
import co.talnenex.cake.weather.view2.WeatherView2 as WeatherMvpView

class WeatherView : BaseMvpView<WeatherPresenter, WeatherMvpView>, WeatherMvpView {
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        inflate(R.layout.view_weather)

        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
        // A tap on the location prompt reports onPermissionRequestDismissed to the presenter. The
        // listener reads presenter when the tap happens, not when it is set.
        findViewById<TextView>(ViewIds.turn_on_location).setOnClickListener { presenter.onPermissionRequestDismissed() }
    }

    /**
     * Nothing in this view is hidden. The call only tells the host context that the screen is
     * shown, and only when that context is a ScreenStateView; otherwise it does nothing.
     */
    override fun hideProgress() {
        ((context as? ScreenStateView)?.onScreenShown())
    }

    fun onPermissionGranted() {
        presenter.onPermissionGranted()
    }

    fun onPermissionDenied() {
        presenter.onPermissionDenied()
    }

    override fun setDegrees(description: String) {
        findViewById<TextView>(ViewIds.weather_degrees).text = description
    }

    override fun setDegreesVisibility(visible: Boolean) {
        findViewById<TextView>(ViewIds.weather_degrees).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setIcon(icon: Int) {
        findViewById<ImageView>(ViewIds.weather_icon).setImageResource(icon)
    }

    override fun setIconVisibility(visible: Boolean) {
        findViewById<ImageView>(ViewIds.weather_icon).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setTurnOnPermissionViewVisibility(visible: Boolean) {
        findViewById<TextView>(ViewIds.turn_on_location).visibility = if (visible) View.VISIBLE else View.GONE

    }
}
