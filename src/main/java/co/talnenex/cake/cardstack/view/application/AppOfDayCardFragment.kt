package co.talnenex.cake.cardstack.view.application

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Log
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
import co.talnenex.cake.api.card.AppCard
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter
import co.talnenex.cake.cardstack.target.application.ApplicationTarget
import co.talnenex.cake.cardstack.view.BaseCardFragment
import co.talnenex.cake.deeplink.model.Application
import co.talnenex.cake.extensions.formatNumber
import co.talnenex.cake.extensions.loadUrl
import co.talnenex.cake.extensions.openWebViewPage
import co.talnenex.cake.extensions.setFonts
import co.talnenex.cake.extensions.setVisibilityAll
import co.talnenex.cake.utils.FontType

import com.makeramen.roundedimageview.RoundedImageView

import javax.inject.Inject

open class AppOfDayCardFragment<P : ApplicationPresenter> : BaseCardFragment<AppCard>(), ApplicationTarget {

    /**
     * P is resolved through injection via the cast in inject(). A subclass that needs a different
     * presenter overrides inject() with its own component method.
     */
    @Inject lateinit var presenter: P
    @Inject lateinit var analyticsTracker: AnalyticsTracker

    override fun getApplication(): Application  = card.application

    /**
     * The cast is unchecked because generics are erased. It only works if the component provides
     * an ApplicationPresenter compatible with P.
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun inject() = ChargerPay.getAppComponent().inject(this as AppOfDayCardFragment<ApplicationPresenter>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.view_card_application, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter receives the target only once the view exists, since populateApplication
        // and setCardClickListener call requireView().
        presenter.takeTarget(this)
    }

    override fun openApplication(applicationUrl: String) {
        activity.openWebViewPage(applicationUrl)
    }

    override fun populateApplication(application: Application) {
        // This guards against the presenter delivering data after the fragment is detached, when
        // getString and requireView would throw.
        if (isAdded.not()) return

        Log.d("CheckApplicationCard","populateApplication model - $application")
        requireView().findViewById<AppCompatTextView>(ViewIds.text_view_app_name).text = application.title
        requireView().findViewById<AppCompatTextView>(ViewIds.text_view_app_instruction).text =
                SpannableStringBuilder(getString(R.string.app_of_day_instruction, application.requiredAction)).also {
                    // The first 13 characters of the formatted instruction are bolded. This
                    // assumes the localized string is at least 13 characters long; setSpan throws
                    // IndexOutOfBoundsException if it is shorter.
                    it.setSpan(StyleSpan(Typeface.BOLD), 0, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }

        requireView().findViewById<AppCompatTextView>(ViewIds.text_view_coins).text =
                getString(R.string.x_coins, application.payout.formatNumber())
        setFonts(FontType.MONSTERRAT_BOLD,
                requireView().findViewById<AppCompatTextView>(ViewIds.text_view_app_name),
                requireView().findViewById<AppCompatTextView>(ViewIds.text_view_coins))

        // These three are hooks that subclasses override to change the icon, the note, and the
        // button label.
        setApplicationIcon()
        setNoteText()
        setButtonText(application)
        requireView().findViewById<RoundedImageView>(ViewIds.image_view_application).loadUrl(application.thumbnail.hires)
        // The text views and the button are made visible only after they have been filled with
        // data.
        setVisibilityAll(View.VISIBLE,
                requireView().findViewById<AppCompatTextView>(ViewIds.text_view_app_name),
                requireView().findViewById<AppCompatTextView>(ViewIds.text_view_app_instruction),
                requireView().findViewById<AppCompatTextView>(ViewIds.text_view_app_note),
                requireView().findViewById<TextGradientButton>(ViewIds.btn_install_application)
        )
    }

    open protected fun setApplicationIcon() = requireView().findViewById<RoundedImageView>(ViewIds.image_view_app_icon)
        .setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_app_of_day))

    /**
     * The card body and the install button both pass the same card to the callback.
     */
    override fun setCardClickListener(onCardClick: (AppCard) -> Unit) {
        requireView().findViewById<ConstraintLayout>(ViewIds.layout_card).setOnClickListener { onCardClick(card) }
        requireView().findViewById<TextGradientButton>(ViewIds.btn_install_application).setOnClickListener {
            onCardClick(card)
        }
    }

    override fun performClickOnCard(currentX: Float, currentY: Float) {
        // This simulates a tap through the install button, so it only has an effect after
        // setCardClickListener has attached a listener.
        requireView().findViewById<TextGradientButton>(ViewIds.btn_install_application).performClick()
    }

    open protected fun setNoteText() {
        requireView().findViewById<AppCompatTextView>(ViewIds.text_view_app_note).apply {
            text = SpannableString(getString(R.string.note_app_card)).also {
                // The first 5 characters of the note are bolded, which requires the string to be
                // at least 5 characters long.
                it.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
    }

    /**
     * By default the layout's own button label is kept.
     */
    open protected fun setButtonText(application: Application) { }

    companion object {
        /**
         * The type parameter P is not used. The fragment this returns is always the base type,
         * typed with ApplicationPresenter.
         */
        fun <P>newInstance(card: AppCard): AppOfDayCardFragment<ApplicationPresenter> {
            val fragment = AppOfDayCardFragment<ApplicationPresenter>()
            fragment.setArguments(card)
            return fragment
        }
    }
}
