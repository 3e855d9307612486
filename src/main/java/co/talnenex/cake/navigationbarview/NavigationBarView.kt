/*
 * Callbacks the navigation bar presenter uses to toggle the tabs and the bottom bar and to show
 * the bonus count.
 */
package co.talnenex.cake.navigationbarview

import androidx.lifecycle.LifecycleOwner

interface NavigationBarView : LifecycleOwner {

    fun setBottomBarVisible(show: Boolean)

    fun showBonusCount(count: Int)

    fun setTabsEnabled(enabled: Boolean)
}
