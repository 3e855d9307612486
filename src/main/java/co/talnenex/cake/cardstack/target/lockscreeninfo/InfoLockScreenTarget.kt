/*
 * Defines the view for a lock screen info card: title and footer setters with defaults, a view
 * built from info text, a list of default texts, and navigation to other screens.
 */
package co.talnenex.cake.cardstack.target.lockscreeninfo

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.common.view.dialog.Navigator

interface InfoLockScreenTarget : LifecycleOwner, Navigator, CardStackInterface {
    fun openCashBackOffers()
    fun createNewView(infoText: String)
    fun setTitle(infoTitleText: String)
    fun setFooter(footerText: String)
    fun setDefaultFooter()
    fun openOnBoardScreenAndClearBackStack()
    fun openWelcomeScreenAndClearBackStack()
    fun setDefaultTitle()
    fun getDefaultTextList(): List<String>
}
