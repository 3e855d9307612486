package co.talnenex.cake.cardstack.view.lockscreeninfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.api.card.InfoLockScreenCard
import co.talnenex.cake.cardstack.presenter.lockscreeninfo.InfoLockScreenPresenter
import co.talnenex.cake.cardstack.target.lockscreeninfo.InfoLockScreenTarget
import co.talnenex.cake.cardstack.view.BaseCardFragment
import javax.inject.Inject

/**
 * Card telling how the lock screen works: a title, one line per text of the card's info and a
 * footer; the defaults stand where the info has none. A tap opens the home screen.
 */
class InfoLockScreenCardFragment : BaseCardFragment<InfoLockScreenCard>(), InfoLockScreenTarget {

    @Inject
    lateinit var presenter: InfoLockScreenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_card_info_lock_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.takeTarget(this)
        presenter.onCreate(card.info)
    }

    override fun performClickOnCard(currentX: Float, currentY: Float) {
        presenter.onPerformClick()
    }

    override fun createNewView(infoText: String) {
        val list = requireView().findViewById<LinearLayout>(R.id.info_lock_screen_list)
        list.addView(TextView(context).apply { text = infoText })
    }

    override fun setTitle(infoTitleText: String) {
        requireView().findViewById<TextView>(R.id.info_lock_screen_title).text = infoTitleText
    }

    override fun setFooter(footerText: String) {
        requireView().findViewById<TextView>(R.id.info_lock_screen_footer).text = footerText
    }

    override fun setDefaultTitle() = setTitle(getString(R.string.info_lock_screen_title))

    override fun setDefaultFooter() = setFooter(getString(R.string.info_lock_screen_footer))

    override fun getDefaultTextList(): List<String> =
        resources.getStringArray(R.array.info_lock_screen_texts).toList()

    companion object {
        fun newInstance(card: InfoLockScreenCard): InfoLockScreenCardFragment =
            InfoLockScreenCardFragment().also { it.setArguments(card) }
    }
}
