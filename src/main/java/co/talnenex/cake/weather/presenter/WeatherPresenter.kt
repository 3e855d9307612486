/*
 * Drives a weather widget that shows temperature and icon when location permission is held, and
 * otherwise shows a prompt to turn it on. onStart checks fine location permission: with it, the
 * last location is fetched, passed to the weather lookup, and the result is shown on the main
 * thread; errors are only logged. The grant and deny callbacks record an analytics flag, and a
 * grant also hides the prompt and fetches.
 */
package co.talnenex.cake.weather.presenter

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.utils.LocationProvider
import co.talnenex.cake.utils.PermissionManager
import co.talnenex.cake.model.yql.WeatherInfo
import co.talnenex.cake.weather.repository.WeatherRepository
import co.talnenex.cake.weather.view2.WeatherView2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import timber.log.Timber
import javax.inject.Inject

class WeatherPresenter @Inject constructor(
  getWeather: WeatherRepository,
  getLastLocation: LocationProvider,
  permissionsManager: PermissionManager,
  analyticsTracker: AnalyticsTracker
) : BasePresenter<WeatherView2>() {

  val weatherUseCase = getWeather
  private val locationUseCase = getLastLocation
  private val permissionsManager = permissionsManager
  private val analyticsTracker = analyticsTracker


  private fun fetchWeather() {
    // Location comes first because the weather lookup takes it as input. On error, the views keep
    // whatever they showed before.
    addSubscription(locationUseCase.getLastLocation()
        .flatMap { weatherUseCase.getWeather(it) }
        .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<WeatherInfo> {
              target?.setDegreesVisibility(true)
              target?.setIconVisibility(true)
              target?.setDegrees(it.temperature)
              target?.setIcon(it.icon)
            }, Consumer<Throwable>(Timber::e)))
  }

  override fun onStart() {
    if(permissionsManager.hasFineLocationPermission()) { fetchWeather() }
    else {
      target?.setTurnOnPermissionViewVisibility(true)
      target?.setDegreesVisibility(false)
      target?.setIconVisibility(false)
    }
  }

  fun onPermissionGranted() {
    analyticsTracker.setLockScreenWeatherEnabled(true)
    target?.setTurnOnPermissionViewVisibility(false)
    // The prompt is hidden before fetching, and a successful fetch turns the degrees and icon
    // visible again.
    fetchWeather()
  }

  fun onPermissionDenied() {
    // Only records the choice: the prompt stays shown and nothing is fetched.
    analyticsTracker.setLockScreenWeatherEnabled(false)
  }

  /**
   * Has the hosting screen ask for the location permission and tracks the event; the weather is
   * fetched once it is granted.
   */
  fun onPermissionRequestDismissed() {
    // Only hides progress and records the event; no weather fetch starts here.
    target?.hideProgress()
    analyticsTracker.trackTurnOnWeather()
  }
}
