/*
 * Turns AppBarLayout offset callbacks into state callbacks for subclasses, reporting a state only
 * when it differs from the last one reported. A callback repeating the previous offset does
 * nothing.
 */
package co.talnenex.cake.common.ui

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {

    private var currentState = AppBarState.IDLE
    private var currentVerticalOffset = 0

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Since the stored offset starts at 0, a first callback at offset 0 leaves the state IDLE,
        // which nothing sets again.
        if (currentVerticalOffset != verticalOffset) {
            when {
                // With a scroll range of 200, offset -200 reports EXPANDED and offset 0 reports
                // COLLAPSED; anything between reports COLLAPSING.
                abs(verticalOffset) - appBarLayout.totalScrollRange == 0 -> {
                    if (currentState != AppBarState.EXPANDED) {
                        currentState = AppBarState.EXPANDED
                        onStateChanged(appBarLayout, AppBarState.EXPANDED)
                    }
                }
                verticalOffset == 0 -> {
                    if (currentState != AppBarState.COLLAPSED) {
                        currentState = AppBarState.COLLAPSED
                        onStateChanged(appBarLayout, AppBarState.COLLAPSED)
                    }
                }
                else -> {
                    if (currentState != AppBarState.COLLAPSING) {
                        currentState = AppBarState.COLLAPSING
                        onStateChanged(appBarLayout, AppBarState.COLLAPSING)
                    }
                }
            }
            currentVerticalOffset = verticalOffset
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState)

    enum class AppBarState {
        EXPANDED,
        COLLAPSED,
        COLLAPSING,
        IDLE
    }
}
