package co.talnenex.cake.offer

import android.content.DialogInterface

/**
 * To get notification when an offer link is clicked
 */
interface OfferLinkListener : DialogInterface.OnCancelListener {
    /**
     * @param link: offer link, which will be opened on click of the open offer button
     */
    fun openLink(link: String?)

}
