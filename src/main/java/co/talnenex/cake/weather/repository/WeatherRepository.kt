/*
 * Fetches the current weather for a location and turns it into a WeatherInfo for display.
 * getWeather sends a YQL query built from the latitude and longitude and requests JSON. It maps
 * the parsed ApiWeather into a temperature string and a drawable chosen by conditionIcon. Failures
 * in the request or in the !! getters reach subscribers as the Single's error.
 */
package co.talnenex.cake.weather.repository

import android.location.Location
import co.giftloop.R
import co.talnenex.cake.api.yql.YqlApi
import co.talnenex.cake.model.yql.WeatherInfo
import io.reactivex.Single
import javax.inject.Inject

open class WeatherRepository @Inject constructor(
    private val weatherService: YqlApi
) {

    /**
     * The network call and the mapping run on the io scheduler. There is no observeOn, so
     * subscribers receive the result on that thread unless they switch. Example: temperature "72"
     * becomes "72°".
     */
    fun getWeather(location: Location): Single<WeatherInfo> =
            weatherService.queryYql("select item.condition from weather.forecast where woeid in " +
                    "(select woeid from geo.places where text=\"(${location.latitude},${location.longitude})\")" +
                    " and u='f'", "json")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map { apiWeather ->
                        WeatherInfo(
                                temperature = "${apiWeather.temperature}°",
                                icon = conditionIcon(apiWeather.code)
                        )
                    }

    /**
     * Linear search in declaration order for the first entry whose codes contain the value. Codes
     * 0 through 47 each appear in exactly one entry, so 30 maps to CLOUDY. Any other value, such
     * as -1 or 48, gets the not-available icon.
     */
    private fun conditionIcon(conditionCode: Int): Int =
        WeatherCondition.values()
                .find { v -> v.codes.any { x -> x == conditionCode } }?.icon ?: R.drawable.ic_weather_condition_na

    enum class WeatherCondition(val codes: IntArray, val icon: Int) {
        TORNADO(intArrayOf(0, 23, 24),R.drawable.ic_weather_tornado),
        TROPICAL_STORM(intArrayOf(1, 2),R.drawable.ic_weather_tropical_storm),
        SEVERE_THUNDERSTORMS(intArrayOf(3, 4),R.drawable.ic_weather_severe_thunderstorms),
        MIXED_RAIN_AND_STORM(intArrayOf(5, 6, 7, 16, 41, 43),R.drawable.ic_weather_mixed_rain_and_storm),
        FREEZING_DRIZZLE(intArrayOf(8, 10),R.drawable.ic_weather_freezing_drizzle),
        DRIZZLE(intArrayOf(9, 40),R.drawable.ic_weather_drizzle),
        SHOWERS(intArrayOf(11, 12),R.drawable.ic_weather_showers),
        SNOW_FLURRIES(intArrayOf(13, 14, 15),R.drawable.ic_weather_snow_flurries),
        HAIL(intArrayOf(17, 18, 35),R.drawable.ic_weather_hail),
        DUST(intArrayOf(19, 20, 21, 22),R.drawable.ic_weather_dust),
        COLD(intArrayOf(25),R.drawable.ic_weather_cold),
        CLOUDY(intArrayOf(26, 30),R.drawable.ic_weather_cloudy),
        MOSTLY_CLOUDY_NIGHT(intArrayOf(28, 34, 44),R.drawable.ic_weather_mostly_cloudy_night),
        MOSTLY_CLOUDY_DAY(intArrayOf(27),R.drawable.ic_weather_mostly_cloudy_day),
        PARTLY_CLOUDY_NIGHT(intArrayOf(29, 33),R.drawable.ic_weather_ppartly_cloudy_night),
        CLEAR_NIGHT(intArrayOf(31),R.drawable.ic_weather_claer_night),
        SUNNY(intArrayOf(32),R.drawable.ic_weather_sunny),
        HOT(intArrayOf(36),R.drawable.ic_weather_hot),
        ISOLATED_THUNDERSTORMS(intArrayOf(37, 47),R.drawable.ic_weather_isolated_thunderstorms),
        SCATTERED_THUNDERSTORMS(intArrayOf(38, 39),R.drawable.ic_weather_scattered_thunderstorms),
        SCATTERED_SNOW_SHOWERS(intArrayOf(42, 46),R.drawable.ic_weather_scattered_snow_showers),
        THUNDERSHOWERS(intArrayOf(45),R.drawable.ic_weather_thundershowers)
    }
}
