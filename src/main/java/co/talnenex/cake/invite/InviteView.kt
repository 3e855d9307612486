package co.talnenex.cake.invite

import android.content.Intent
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.BaseView

/**
 * The invite-friends screen as its presenters drive it: the referral link and the ways to share
 * it.
 */
interface InviteView : LifecycleOwner, BaseView {

    fun setInviteLink(link: String)

    fun copyLinkToClipBoard()

    fun openFacebookShareDialog(link: String)

    fun openShareToOther(text: String)

    fun showMessage(@StringRes messageRes: Int)

    fun startActivity(intent: Intent)

    /**
     * Started for a result, so the screen learns when the user comes back from the share.
     */
    fun startActivityForResult(intent: Intent)
}
