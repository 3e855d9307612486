package co.talnenex.cake.common.appbar

import com.google.android.material.appbar.AppBarLayout

/**
 * Drag callback that always answers with the given [draggable] value.
 */
internal class FixedDragCallback(private val draggable: Boolean) :
    AppBarLayout.Behavior.DragCallback() {
    /**
     * Returns the same value for every layout, so dragging is either always allowed or never
     * allowed.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return draggable
    }
}
