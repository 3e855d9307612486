/*
 * Reads device, app and network facts from the injected Application and the system resources, and
 * offers small validators and converters. The getters query a system service, PackageManager or
 * Resources each time they are read, so they reflect the current state instead of a cached value.
 * The advertising id lookup blocks, so getAdId refuses the main thread and getAdIdInBackground
 * runs it on the io scheduler.
 */
package co.talnenex.cake.utils

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Patterns

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.Callable

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONObject

@Singleton
class AndroidUtils @Inject constructor(private val app: Application) {
  private val displayMetrics: DisplayMetrics
    get() = Resources.getSystem().displayMetrics

  /**
   * The product is truncated toward zero: 10 dp at density 2.75 gives 27.5, returned as 27.
   */
  fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

  val networkInfo: NetworkInfo?
    get() {
      val connectivityManager: ConnectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      return connectivityManager.activeNetworkInfo
    }

  fun getAdId() : String {
    val mainLooper = Looper.getMainLooper()
    // The main looper's thread is compared with the current thread, so a call from the main thread
    // throws before the blocking Play Services lookup starts.
    if (mainLooper.thread === Thread.currentThread()) {
      throw RuntimeException("You cannot call getAdId() from the UI thread! Use getAdIdInBackground() instead.")
    }
    try {
      val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(app);
      if (adInfo != null) {
        return adInfo.id
      }
      // The three caught failures, and a null info object, come back as fixed marker strings
      // instead of exceptions.
      return "null"
    } catch (e: IOException) {
      return "io_exception"
    } catch (e: GooglePlayServicesNotAvailableException) {
      return "play_services_not_installed"
    } catch (e: GooglePlayServicesRepairableException) {
      return "play_services_repairable_exception"
    }
  }

  /**
   * Wraps getAdId in a Callable rather than calling it here, since getAdId throws on the main
   * thread.
   */
  fun getAdIdInBackground() : Observable<String> {
    return Observable
      .fromCallable(Callable { getAdId() })
      .subscribeOn(Schedulers.io())
  }

  val appVersionName: String
    get() = try {
      app.packageManager.getPackageInfo(app.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
      "error_retrieving_version"
    }

  val appVersionCode: Int
    get() = try {
      // -1 marks a package that could not be found, the same way the version name getter returns a
      // marker string.
      app.packageManager.getPackageInfo(app.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
      -1
    }

  val carrierName: String
    get() {
      val manager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
      return manager.simOperatorName
    }

  val androidId: String
    get() = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)

  val language: String
    get() = Locale.getDefault().language

  val sdkVersion: String
    get() = "" + Build.VERSION.SDK_INT

  val density: Float
    get() = displayMetrics.density

  val screenHeight: Int
    get() = Resources.getSystem().displayMetrics.heightPixels

  val screenWidth: Int
    get() = Resources.getSystem().displayMetrics.widthPixels

  val isMobileConnected: Boolean
    get() {
      val networkInfo = networkInfo
      // True only when an active network exists, is connected and is of mobile type; with no
      // active network the result is false.
      return (networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_MOBILE)
    }

  val isWifiConnected: Boolean
    get() {
      val networkInfo = networkInfo
      return (networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI)
    }

  fun isValidEmail(target: CharSequence?): Boolean = target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches()

  /**
   * The length check and the prefix together require a plus sign, the digit 1 and ten more
   * characters, all of which must also match the platform phone pattern.
   */
  fun isValidPhone(target: CharSequence?): Boolean = target != null && target.length == 12 && android.util.Patterns.PHONE.matcher(target).matches() && target.startsWith("+1")

  /**
   * Since && binds tighter than ||, a blank email lets any target that matches the pattern pass;
   * otherwise the target must match and also differ from email as text. A null target gives false.
   */
  fun isValidEmailDifferentFrom(target: CharSequence?, email: String): Boolean = if (target != null) email.trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(target).matches() || Patterns.EMAIL_ADDRESS.matcher(target).matches() && email != target.toString() else false

  fun readAssetFile(fileName: String): String = BufferedReader(InputStreamReader(app.assets.open(fileName)))
      .use {
        val stringBuilder = StringBuilder()
        do {
          val line = it.readLine()
          // readLine strips line endings and the lines are joined with nothing between them, so a
          // file with lines a and b yields "ab"; use closes the reader even if reading throws.
          line?.let { stringBuilder.append(line) }
        } while (line != null)
        stringBuilder.toString()
      }

  fun bundleToMap(bundle: Bundle): Map<String, String> {
    // LinkedHashMap keeps the keys in the order they are read.
    val map = LinkedHashMap<String, String>()
    // A bundle with an mp entry is read as a JSON object string, and any non-string JSON value
    // makes the cast throw.
    if (bundle.containsKey("mp")) {
      val json = JSONObject(bundle.get("mp") as String)
      for (key in json.keys()) {
        val value = json.get(key) as String
        map[key] = value
      }
    } else {
      val ks = bundle.keySet()
      if (ks != null) {
        for (key in ks) {
          // Without mp, only String-valued entries are copied and values of other types are
          // skipped.
          if (bundle.get(key) is String) {
            val value = bundle.get(key)
            if (value != null) {
              map[key] = value as String
            }
          }
        }
      }
    }
    return map
  }
}
