/*
 * Extends the offer card view with a way to open an article screen.
 */
package co.talnenex.cake.cardstack.target.gototrials

import co.talnenex.cake.cardstack.target.OfferCardTarget

interface GoToTrialsTarget : OfferCardTarget {
    fun showArticleScreen()
}
