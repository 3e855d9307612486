package co.talnenex.cake.share.view

import co.talnenex.cake.invite.InviteView

/**
 * A screen that shares the referral link and can hand a result back to the screen that opened
 * it.
 */
interface ShareView : InviteView {
    fun setResultOk()
}
