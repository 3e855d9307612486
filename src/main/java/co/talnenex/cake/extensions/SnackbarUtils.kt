package co.talnenex.cake.extensions

import android.app.Activity
import android.app.KeyguardManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R
import co.talnenex.cake.utils.FontType
import com.google.android.material.snackbar.Snackbar
import java.util.Random

val View.activity: Activity
    get() = context as Activity

/**
 * A browser counts only if its package also exposes the Custom Tabs service. This returns false
 * when no app handles the URI at all.
 */
private fun isCustomTabsSupported(context: Context, uri: Uri): Boolean  {
    val checkIntent = Intent(Intent.ACTION_VIEW, uri)
    val resInfo = context.packageManager.queryIntentActivities(checkIntent,         0)

    for (resInfo in resInfo) {
        val serviceIntent = Intent().apply {
            action = "android.support.customtabs.action.CustomTabsService"
            setPackage(resInfo.activityInfo.packageName)
        }
        if (context.packageManager.resolveService(serviceIntent, 0) != null) {
            return true
        }
    }
    return false
}

fun View.getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/**
 * The view's top-left corner in window coordinates.
 */
fun View.getWindowCoords(): Pair<Float, Float> {
    val coords = intArrayOf(0, 0)
    getLocationInWindow(coords)
    return Pair(coords[0].toFloat(), coords[1].toFloat())
}

/**
 * This throws if the fragment is not attached to a context.
 */
fun Fragment.getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context!!, colorRes)

/**
 * With attach true, inflate returns this group, not the newly inflated view.
 */
fun ViewGroup.inflate(layoutRes: Int, attach: Boolean = true): View = LayoutInflater.from(context).inflate(layoutRes, this, attach)

/**
 * A failed Custom Tab launch is only logged. The plain VIEW fallback shows a snackbar when no app
 * resolves the intent or the launch throws.
 */
fun Activity.openWebViewPage(url: String) {

    val applicationContext = applicationContext ?: return
    val pm = applicationContext.packageManager ?: return

    val uri = Uri.parse(url)
    if (isCustomTabsSupported(this, uri)) {
        try {
            CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(this, R.color.main_blue))
                    .build().apply {
                        launchUrl(this@openWebViewPage, uri)
                    }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } else {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(pm) != null) {
                startActivity(intent)
            } else {
                snackBar(R.string.error_no_browser_found).show()
            }
        } catch (e: Exception) {
            snackBar(R.string.error_no_browser_found).show()
        }
    }
}

/**
 * This throws IllegalArgumentException on an empty list, because nextInt(0) is invalid.
 */
fun <T> List<T>.randomItem(): T {
    val rnd = Random()
    val index = rnd.nextInt(this.size)
    return this[index]
}

fun Activity.setBrightness(brightness: Float) {
    window.apply {
        // Assigning attributes back is what applies the change. Values run from 0 to 1, and a
        // negative value means the user's preferred brightness.
        attributes = attributes.apply {
            screenBrightness = brightness
        }
    }
}

fun TextView.setFont(typeface: FontType) {
    val type = Typeface.createFromAsset(context.assets, typeface.getFileName())
    setTypeface(type)
}

fun setFonts(typeface: FontType, vararg view: TextView) {
    // This throws on an empty vararg. The typeface is loaded once and shared by all views.
    val context = view[0].context ?: return
    val type = Typeface.createFromAsset(context.assets, typeface.getFileName())

    for (textView in view) {
        textView.typeface = type
    }
}

fun View.setGradientBg(startColor: String, endColor: String) {
    // Colors must be "#RRGGBB", "#AARRGGBB" or a known color name, otherwise parseColor throws.
    val colors = intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
    background = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors)

}

@Suppress("DEPRECATION")
fun TextView.setTextFromHtml(html: String?) {
    // A null html leaves the current text unchanged.
    html?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            text = Html.fromHtml(html)
        }

    }
}

fun Activity.snackBar(@StringRes messageResId: Int, view: View? =null, duration: Int = Snackbar.LENGTH_LONG): Snackbar {
    // The trailing () runs the lambda at once. Without a view, the snackbar anchors to the first
    // child of the content frame.
    val actualView = view ?: {
        val decorView = window.decorView
        val contentView = decorView.findViewById<ViewGroup>(android.R.id.content)
        contentView.getChildAt(0)
    }()

    return Snackbar.make(actualView, messageResId, duration)
}
fun ImageView.startCoinsAnimation() {
    val moveFerris = AnimationUtils.loadAnimation(context, R.anim.anim_move_coins_diagonal_45_degrees)

    startAnimation(moveFerris)
}

fun Activity.unlockSystemLockScreen() {
    // requestDismissKeyguard exists from API 26 only. Below that, this does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        keyguardManager.requestDismissKeyguard(this, null)
    }
}

fun setVisibilityAll(visibility: Int, vararg views: View) {
    views.forEach { it.visibility = visibility }
}

/**
 * A null or empty text hides the view; any other text is shown.
 */
fun TextView.setTextOrHide(value: String?) {
    text = value
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

fun String.isNetworkUrl(): Boolean = URLUtil.isNetworkUrl(this)

fun FontType.applyTo(vararg views: TextView) = setFonts(this, *views)

fun View.showMessage(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}

/**
 * Opens the destination with whatever app handles it; with none, a snackbar says so.
 */
fun Activity.openDeeplink(destination: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(destination)))
    } catch (e: ActivityNotFoundException) {
        snackBar(R.string.error_no_browser_found).show()
    }
}

/**
 * A tap on the list whose event lies in the area calls onClick; the tap still reaches the list.
 */
fun RecyclerView.setOnAreaClickListener(isInArea: (MotionEvent) -> Boolean, onClick: () -> Unit) {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (isInArea(e)) onClick()
            return false
        }
    })
    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            detector.onTouchEvent(e)
            return false
        }
    })
}
