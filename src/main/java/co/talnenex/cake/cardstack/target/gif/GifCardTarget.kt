/*
 * Defines the view for a GIF card, with a loading state, image loading from a nullable URL, an
 * action button whose listener can be set and removed, and navigation to other screens.
 */
package co.talnenex.cake.cardstack.target.gif

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.common.view.dialog.Navigator

interface GifCardTarget : LifecycleOwner, Navigator, CardStackInterface {
    fun loadGifImage(url: String?)
    fun hideLoading()
    fun setListenerToButton()
    fun removeActionButtonListener()
    fun showLoading()
    fun showButton(buttonText: String?)
    fun openCashBackOffers()
    fun swipeToNextCard()
    fun showDefaultButton()
    fun openOnBoardScreenAndClearBackStack()
    fun openWelcomeScreenAndClearBackStack()
}
