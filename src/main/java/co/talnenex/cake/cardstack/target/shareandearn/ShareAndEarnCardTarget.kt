/*
 * Defines the view for a share-and-earn card: it re-declares the ShareView members it needs, such
 * as progress dialogs, starting activities, the invite link, the Facebook share dialog, copying to
 * the clipboard, sharing to other apps and integer messages, then adds title and body setters and
 * navigation.
 */
package co.talnenex.cake.cardstack.target.shareandearn

import android.content.Intent

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.share.view.ShareView

interface ShareAndEarnCardTarget : ShareView, LifecycleOwner, CardStackInterface {

    override fun showProgressDialog(message: String)
    override fun closeProgressDialog()

    fun openCashBackOffers()
    override fun setResultOk()
    override fun startActivityForResult(intent: Intent)
    override fun startActivity(intent: Intent)
    override fun setInviteLink(url: String)
    override fun openFacebookShareDialog(url: String)
    override fun copyLinkToClipBoard()
    override fun openShareToOther(url: String)
    override fun showMessage(messageRes: Int)

    fun openOnBoardScreenAndClearBackStack()
    fun openWelcomeScreenAndClearBackStack()
    fun setBigTitle(title: String)
    fun setBodyDescription(body: String)
}
