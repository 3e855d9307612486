/*
 * Lists the text setters a view must offer to show an offer card, together with its lifecycle and
 * the card stack contract.
 */
package co.talnenex.cake.cardstack.target

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.cardstack.CardStackInterface

interface OfferCardTarget : LifecycleOwner, CardStackInterface {
    fun setFirstTitle(title: String)
    fun setSecondTitle(secondTitle: String)
    fun setInfoText(infoText: String)
    fun setBackgroundText(backgroundText: String)
    fun setButtonText(buttonText: String)
    fun setDefaultsText()
}
