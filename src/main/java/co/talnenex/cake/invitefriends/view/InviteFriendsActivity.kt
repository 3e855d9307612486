package co.talnenex.cake.invitefriends.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.invitefriends.presenter.InviteFriendsPresenter
import co.talnenex.cake.invite.InviteView
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

/**
 * Invite friends screen: shows the user's referral link and shares it by copy, email, Facebook,
 * Messenger, SMS or any other app; the presenter does the work, this screen only shows and starts.
 */
class InviteFriendsActivity : BaseActivity<InviteFriendsPresenter, InviteView>(), InviteView {

    override fun getViewResourceId(): Int = R.layout.activity_invite_friends

    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.invite_close_button).setOnClickListener { finish() }
        findViewById<View>(R.id.invite_copy_link_button).setOnClickListener { presenter.onCopyLinkClick() }
        findViewById<View>(R.id.invite_email_button).setOnClickListener { presenter.onShareEmailClick() }
        findViewById<View>(R.id.invite_facebook_button).setOnClickListener { presenter.onShareFacebookClick() }
        findViewById<View>(R.id.invite_messenger_button).setOnClickListener { presenter.onShareMessengerClick() }
        findViewById<View>(R.id.invite_sms_button).setOnClickListener { presenter.onShareSmsClick() }
        findViewById<View>(R.id.invite_more_button).setOnClickListener { presenter.onShareMoreClick() }
    }

    override fun setInviteLink(url: String) {
        findViewById<TextView>(R.id.invite_link_text_view).text = url
    }

    override fun copyLinkToClipBoard() {
        val link = findViewById<TextView>(R.id.invite_link_text_view).text
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText(getString(R.string.invite_friends), link))
        showMessage(R.string.invite_link_copied)
    }

    override fun startActivityForResult(intent: Intent) {
        startActivityForResult(intent, INVITE_REQUEST_CODE)
    }

    override fun openFacebookShareDialog(url: String) {
        ShareDialog.show(this, ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build())
    }

    override fun openShareToOther(url: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(send, getString(R.string.invite_friends)))
    }

    override fun showMessage(messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val INVITE_REQUEST_CODE = 7
    }
}
