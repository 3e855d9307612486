/*
 * Adds app, device, locale, network and identifier headers to every outgoing request before
 * passing it on. All values are read again on each call from AndroidUtils, Locale, TimeZone and
 * Build, so a change such as a new network or time zone shows up on the next request.
 */
package co.talnenex.cake.api.interceptors

import android.net.ConnectivityManager
import android.os.Build

import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.HashUtils

import java.io.IOException
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class ApiHeadersInterceptor @Inject constructor(private val androidUtils: AndroidUtils) : Interceptor {

    private fun connectionType(): String {
        val netInfo = androidUtils.networkInfo ?: return ""
        return when (netInfo.type) {
            ConnectivityManager.TYPE_WIFI -> "NETWORK_TYPE_WIFI"
            // subtypeName can be null, and the trailing elvis turns that into an empty string, as
            // it does when there is no network info or the network is of another type.
            ConnectivityManager.TYPE_MOBILE -> netInfo.subtypeName
            else -> ""
        } ?: ""
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The version-name hash is recomputed by HashUtils on every request.
        val hash = HashUtils.sha512(androidUtils.appVersionName, androidUtils)
        val request = chain.request()
        val country = Locale.getDefault().country
        val timeZone = TimeZone.getDefault()
        val timeZoneId: String = timeZone.id
        val newRequest = request.newBuilder()
                .header("App-Version", androidUtils.appVersionName)
                .header("App-Version-Hash", hash)
                .header("Build-Num", androidUtils.appVersionCode.toString())
                .header("Country", country)
                .header("Connection-Type", connectionType())
                .header("Carrier", androidUtils.carrierName)
                .header("OS-Version", androidUtils.sdkVersion)
                .header("Google-Advertiser-Id", androidUtils.getAdId())
                .header("Device-Name", Build.MODEL)
                .header("Device-Brand", Build.BRAND)
                .header("Device-Type", "2")
                .header("Timezone", timeZoneId)
                .header("Android-Id", androidUtils.androidId)
                .method(request.method, request.body)
                .build()
        return chain.proceed(newRequest)
    }
}
