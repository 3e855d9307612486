package co.talnenex.cake.hangmytracking.card

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.card.HangmyTrackingAdCard
import co.talnenex.cake.cardstack.view.BaseCardFragment
import co.talnenex.cake.extensions.loadUrl
import co.talnenex.cake.extensions.openWebViewPage
import co.talnenex.cake.extensions.setFonts
import co.talnenex.cake.extensions.setVisibilityAll
import co.talnenex.cake.hangmytracking.model.HangymytrackingModel
import co.talnenex.cake.hangmytracking.presenter.HangmyTrackingCardPresenter
import co.talnenex.cake.hangmytracking.view.HangmyTrackingCardView
import co.talnenex.cake.utils.FontType

import com.makeramen.roundedimageview.RoundedImageView

import javax.inject.Inject

/**
 * A card fragment showing a Hang My Ads tracking offer.
 */
class HangmyTrackingCardFragment : BaseCardFragment<HangmyTrackingAdCard>(), HangmyTrackingCardView {

    @Inject
    lateinit var presenter: HangmyTrackingCardPresenter

    /**
     * Throws when the fragment has no view, which is before onCreateView or after onDestroyView.
     */
    private fun <T : View> findView(id: Int): T = view!!.findViewById(id)

    private fun setApplicationIcon() {
        findView<RoundedImageView>(ViewIds.image_view_app_icon)
            .setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_app_of_day))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated reads the lateinit presenter, or that
        // read would throw.
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.view_card_application, container, false) as ViewGroup

    override fun onFragmentBecameVisibleToUser() {
        super.onFragmentBecameVisibleToUser()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The target is attached before loadTracking is started.
        presenter.takeTarget(this)
        presenter.loadTracking()
    }

    /**
     * The tap position is ignored. Any tap on the card acts like pressing the install button.
     */
    override fun performClickOnCard(x: Float, y: Float) {
        val button = findView<TextGradientButton>(ViewIds.btn_install_application)
        button.performClick()
    }

    override fun showHangmyTracking(model: HangymytrackingModel) {
        // The note line is always hidden on this card.
        findView<AppCompatTextView>(ViewIds.text_view_app_note).visibility = View.GONE

        val trackingUrl = model.trackingUrl
        val description = model.description
        val payoutCents = model.payoutCents
        val thumbnail = model.thumbnail

        // A null thumbnail leaves the image view unchanged.
        thumbnail?.let { url ->
            findView<RoundedImageView>(ViewIds.image_view_application).loadUrl(url)
        }

        findView<AppCompatTextView>(ViewIds.text_view_app_name).text = "Hang My Ads"

        SpannableStringBuilder(getString(R.string.app_of_day_instruction, description)).also {
            // Bolds characters 0 to 12 of the formatted instruction. If the formatted text is
            // under 13 characters, setSpan throws.
            it.setSpan(StyleSpan(Typeface.BOLD), 0, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            findView<AppCompatTextView>(ViewIds.text_view_app_instruction).text = it
        }

        // Shows payoutCents as the coin count, with no conversion.
        findView<AppCompatTextView>(ViewIds.text_view_coins).text = getString(R.string.x_coins, payoutCents)

        setFonts(
            FontType.MONSTERRAT_BOLD,
            findView(ViewIds.text_view_app_name),
            findView(ViewIds.text_view_coins)
        )

        // The app icon is a fixed drawable and is not taken from the model.
        setApplicationIcon()

        findView<TextGradientButton>(ViewIds.btn_install_application).also {
            it.setText(R.string.sign_up_and_earn)
            setVisibilityAll(
                View.VISIBLE,
                findView(ViewIds.text_view_app_name),
                findView(ViewIds.text_view_app_instruction),
                it
            )
            // The button and the whole card layout open the same tracking URL. With a null URL,
            // taps do nothing.
            it.setOnClickListener(ApplicationLinkClickListener(trackingUrl, this@HangmyTrackingCardFragment))
        }

        findView<ConstraintLayout>(ViewIds.layout_application_card).setOnClickListener(ApplicationCardClickListener(trackingUrl, this@HangmyTrackingCardFragment))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the fragment only to reach its activity when clicked.
     */
    private class ApplicationLinkClickListener(
        private val url: String?,
        private val fragment: HangmyTrackingCardFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            url?.let { fragment.activity.openWebViewPage(it) }
        }
    }

    private class ApplicationCardClickListener(private val url: String?, private val fragment: HangmyTrackingCardFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            url?.let { fragment.activity.openWebViewPage(it) }
        }
    }

    companion object {
        /**
         * Builds the fragment and passes the card in through setArguments.
         */
        fun newInstance(
            card: HangmyTrackingAdCard
        ): HangmyTrackingCardFragment =
            HangmyTrackingCardFragment()
                .also { it.setArguments(card) }
    }
}
