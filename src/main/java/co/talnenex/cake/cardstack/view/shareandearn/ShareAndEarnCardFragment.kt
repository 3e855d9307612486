package co.talnenex.cake.cardstack.view.shareandearn

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.api.card.ShareAndEarnCard
import co.talnenex.cake.cardstack.presenter.shareandearn.ShareAndEarnCardPresenter
import co.talnenex.cake.cardstack.target.shareandearn.ShareAndEarnCardTarget
import co.talnenex.cake.cardstack.view.BaseCardFragment
import co.talnenex.cake.utils.shareToOther
import co.talnenex.cake.utils.shareWithFacebook
import javax.inject.Inject

/**
 * Card inviting the user to share the referral link (copy, Facebook, SMS, other apps) to earn
 * coins; title and body come from the card's info.
 */
class ShareAndEarnCardFragment : BaseCardFragment<ShareAndEarnCard>(), ShareAndEarnCardTarget {

    @Inject
    lateinit var presenter: ShareAndEarnCardPresenter

    private var inviteLink: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_card_share_and_earn, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.share_copy_link_button).setOnClickListener { presenter.onCopyLinkClick() }
        view.findViewById<View>(R.id.share_facebook_button).setOnClickListener { presenter.onShareFacebookClick() }
        view.findViewById<View>(R.id.share_sms_button).setOnClickListener { presenter.onShareSmsClick() }
        view.findViewById<View>(R.id.share_more_button).setOnClickListener { presenter.onShareMoreClick() }
        presenter.takeTarget(this)
        presenter.onViewCreated(card)
    }

    override fun startActivityForResult(intent: Intent) = startActivityForResult(intent, SHARE_REQUEST_CODE)

    override fun setInviteLink(url: String) {
        inviteLink = url
    }

    override fun openFacebookShareDialog(url: String) = activity.shareWithFacebook(url)

    override fun copyLinkToClipBoard() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.share_and_earn_title), inviteLink))
        showMessage(R.string.share_and_earn_link_copied)
    }

    override fun openShareToOther(url: String) = activity.shareToOther(url)

    override fun showMessage(messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    override fun setBigTitle(title: String) {
        requireView().findViewById<TextView>(R.id.share_and_earn_title).text = title
    }

    override fun setBodyDescription(body: String) {
        requireView().findViewById<TextView>(R.id.share_and_earn_body).text = body
    }

    companion object {
        private const val SHARE_REQUEST_CODE = 1001

        fun newInstance(card: ShareAndEarnCard): ShareAndEarnCardFragment =
            ShareAndEarnCardFragment().also { it.setArguments(card) }
    }
}
