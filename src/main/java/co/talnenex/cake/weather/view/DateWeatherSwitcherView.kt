/*
 * Inflates a layout holding two date TextClocks and a WeatherView, and fades one group or the
 * other in or out when the DateWeatherSwitcherMvpView calls arrive. Every show or hide call looks
 * up its views by id and animates alpha to 1 or 0. Visibility is never changed, so faded views
 * keep their place in the layout.
 */
package co.talnenex.cake.weather.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextClock
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.extensions.setFonts as applyFont
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.utils.FontType
import co.talnenex.cake.weather.presenter.DateWeatherSwitcherPresenter
import co.talnenex.cake.weatherui.contract.DateWeatherSwitcherMvpView

class DateWeatherSwitcherView : BaseMvpView<DateWeatherSwitcherPresenter, DateWeatherSwitcherMvpView>, DateWeatherSwitcherMvpView {
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        inflate(R.layout.view_date_weather_switcher)

        // Injection is skipped in the layout editor preview, so the preview can render without the
        // app component.
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
        // The light Roboto font is applied once here to both date clocks, which the show and hide
        // methods later fade together.
        applyFont(FontType.ROBOTO_LIGHT,
                findViewById<TextClock>(ViewIds.text_date_month_day),
                findViewById<TextClock>(ViewIds.text_date_day))
    }

    override fun hideWeather() {
        // Only alpha changes, so the weather view keeps its size and stays VISIBLE while
        // transparent.
        findViewById<WeatherView>(ViewIds.weather_view).animate().alpha(0f)

    }

    override fun hideDateViews() {
        findViewById<TextClock>(ViewIds.text_date_month_day).animate().alpha(0f)
        findViewById<TextClock>(ViewIds.text_date_day).animate().alpha(0f)
    }

    override fun showDateViews() {
        findViewById<TextClock>(ViewIds.text_date_month_day).animate().alpha(1f)
        findViewById<TextClock>(ViewIds.text_date_day).animate().alpha(1f)
    }

    override fun showWeather() {
        findViewById<WeatherView>(ViewIds.weather_view).animate().alpha(1f)
    }
}
