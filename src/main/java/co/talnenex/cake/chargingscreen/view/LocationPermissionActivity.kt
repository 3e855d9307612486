/*
 * A base activity that asks for fine location as soon as the screen is shown. It routes the answer
 * to two abstract callbacks that subclasses implement.
 */
package co.talnenex.cake.chargingscreen.view

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import co.talnenex.cake.chargingscreen.view2.ScreenStateView
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.common.BasePresenter

abstract class LocationPermissionActivity<P : BasePresenter<T>, T : ScreenStateView> : BaseActivity<P, T>(),
    ScreenStateView {

    override fun onScreenShown() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            50
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 50 matches the request made in onScreenShown, and other codes are ignored
        // here. An empty grantResults, as when the request is interrupted, counts as denied.
        when (requestCode) {
            50 -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    onLocationPermissionGranted()
                } else {
                    onLocationPermissionDenied()
                }
            }
        }
    }

    abstract fun onLocationPermissionGranted()
    abstract fun onLocationPermissionDenied()
}
