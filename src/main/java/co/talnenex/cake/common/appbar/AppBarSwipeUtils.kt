/*
 * Replaces the app bar's coordinator behavior with a new AppBarLayout.Behavior whose drag callback
 * always returns enabled, allowing or blocking drags on the bar itself.
 */
package co.talnenex.cake.common.appbar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

fun AppBarLayout.enableDrag(enabled: Boolean) {
    val params = (layoutParams as CoordinatorLayout.LayoutParams)
    val clAppBarBehavior = AppBarLayout.Behavior()
    clAppBarBehavior.setDragCallback(FixedDragCallback(enabled))
    params.behavior = clAppBarBehavior
}
