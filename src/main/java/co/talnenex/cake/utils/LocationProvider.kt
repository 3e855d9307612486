/*
 * Yields a single device location as an RxJava Single. It first asks every provider for its last
 * known fix and emits the first non-null one. When no provider has a fix, it picks the enabled
 * provider that best fits a low-accuracy, low-power criteria, waits for one live update and then
 * removes its listener. Disposing the Single before that update also removes the listener.
 */
package co.talnenex.cake.utils

import android.app.Application
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import io.reactivex.SingleOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleEmitter

import javax.inject.Inject

class LocationProvider @Inject constructor(private val application: Application) {

  val locationManager: LocationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager

  private val criteria = Criteria()

  init {
    criteria.apply {
      accuracy = Criteria.ACCURACY_LOW
      powerRequirement =  Criteria.POWER_LOW
      isAltitudeRequired = false
      isBearingRequired = false
      isSpeedRequired = false
      horizontalAccuracy = Criteria.ACCURACY_LOW
      verticalAccuracy = Criteria.ACCURACY_LOW
    }
  }
  
  fun getLastLocation(): Single<Location> {
    return Single.create<Location>(SingleOnSubscribe<Location> { observableEmitter: SingleEmitter<Location> ->
      var isCriteriaResolved = false
      // Providers are tried in the order allProviders lists them, and the labelled return ends the
      // subscribe block after the first success.
      locationManager.allProviders.forEach {
        val lastLocation = locationManager.getLastKnownLocation(it)
        if (lastLocation != null) {
          isCriteriaResolved = true
          observableEmitter.onSuccess(lastLocation)
          return@SingleOnSubscribe
        }
      }

      if(!isCriteriaResolved) {
        // If no enabled provider fits, nothing is requested and the Single emits neither a success
        // nor an error.
        val provider = locationManager.getBestProvider(criteria, true)
        if(provider != null) {
          val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
              observableEmitter.onSuccess(location)
              // Removing the listener after the first fix keeps later updates from reaching an
              // emitter that has already finished.
              locationManager.removeUpdates(this)
            }

            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

            }

            override fun onProviderEnabled(provider: String) {

            }

            override fun onProviderDisabled(provider: String) {

            }
          }
          // The cancellable is set before updates are requested, so a dispose at any time after
          // this point unregisters the listener.
          observableEmitter.setCancellable { locationManager.removeUpdates(listener) }
          // Asks for updates at least 1000 ms apart with no minimum distance.
          locationManager.requestLocationUpdates(provider, 1000, 0f, listener, null)
        }
      }
    })
  }
}
