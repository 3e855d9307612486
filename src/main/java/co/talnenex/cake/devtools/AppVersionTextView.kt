/*
 * Text view that shows the installed app's version name and code, formatted by a string resource,
 * as soon as it is constructed. Any failure while reading the package info leaves the text empty.
 */
package co.talnenex.cake.devtools

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import co.giftloop.R

class AppVersionTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    val appVersion = try {
        val pm = context.packageManager
        val packageInfo = pm.getPackageInfo(context.packageName, 0)
        val versionName = packageInfo.versionName
        val versionCode = packageInfo.versionCode

        context.resources.getString(R.string.string_app_version, versionName, versionCode)
    } catch (e: Exception) {
        ""
    }


    init {
        this.text = appVersion
    }
}
