/*
 * Fills an offer card target with text. Defaults are set first, then each non-empty field of the
 * card info overrides its matching slot. Null or empty values therefore leave the defaults in
 * place.
 */
package co.talnenex.cake.cardstack.presenter

import co.talnenex.cake.api.card.OfferCard
import co.talnenex.cake.cardstack.target.OfferCardTarget
import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

class OfferCardPresenter @Inject constructor()
    : BasePresenter<OfferCardTarget>() {

    fun onCreate(
        card: OfferCard.OfferCardInfo
    ) {
        target?.let {
            // Must precede the setters below, which overwrite defaults only for present values.
            it.setDefaultsText()
            (card.bigTitle)
                ?.takeUnless(String::isNullOrEmpty)
                ?.also(it::setFirstTitle)

            (card.subtitle)
                ?.takeUnless(String::isNullOrEmpty)
                ?.also(it::setSecondTitle)

            (card.backgroundText)
                ?.takeUnless(String::isNullOrEmpty)
                ?.also(it::setBackgroundText)

            (card.body)
                ?.takeUnless(String::isNullOrEmpty)
                ?.also(it::setInfoText)

            (card.buttonText)
                ?.takeUnless(String::isNullOrEmpty)
                ?.also(it::setButtonText)
        }

    }
}
