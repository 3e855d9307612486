package co.talnenex.cake.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.annotation.StringRes
import co.giftloop.R

/**
 * This taps the view's centre in screen coordinates, e.g. a 300x80 view at (100,200) is tapped at
 * (250,240).
 */
fun View.adbClickOnCenter() {
    val location = IntArray(2)
    getLocationOnScreen(location)
    tapScreen(location[0] + width / 2, location[1] + height / 2)
}

/**
 * exec returns without waiting for the command, and its exit status is not read.
 */
fun tapScreen(x: Int, y: Int) {
    val command = "input tap $x $y"
    Runtime.getRuntime().exec(command)
}

/**
 * SENDTO with a bare mailto: URI limits the handlers to email apps. The recipient comes from the
 * support string.
 */
fun Activity.sendSupportEmail(@StringRes subjectResId: Int) {
    val intent = Intent(Intent.ACTION_SENDTO)
    intent.data = Uri.parse("mailto:")
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.giftloop_support_email)))
    intent.putExtra(Intent.EXTRA_SUBJECT, getString(subjectResId))

    startActivity(intent)
}
