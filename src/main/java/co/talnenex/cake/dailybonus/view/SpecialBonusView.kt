/*
 * A card view for one daily special bonus. It inflates the layout chosen for its bonus and
 * implements the presenter's display callbacks: title, description and button text, reward amount,
 * countdown stars, timer text, background gradient, loading cover and hiding. It binds the bonus
 * to the presenter each time it is attached to a window. The action button forwards clicks to the
 * presenter. Deeplink strings are passed to a separate injected presenter, which targets this
 * view.
 */
package co.talnenex.cake.dailybonus.view

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import androidx.transition.TransitionManager
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.dailyspecials.DailyBonusLayoutResolver
import co.talnenex.cake.dailyspecials.contract.DailyBonusView
import co.talnenex.cake.dailyspecials.model.ApiDailyBonus
import co.talnenex.cake.dailyspecials.presenter.SpecialBonusPresenter
import co.talnenex.cake.deeplink.presenter.DeeplinkParserPresenter
import co.talnenex.cake.extensions.setGradientBg as applyGradient
import co.talnenex.cake.extensions.inflate as inflateLayout
import co.talnenex.cake.extensions.setFonts as setFontStyleForTextViews
import co.talnenex.cake.extensions.setTextOrHide
import co.talnenex.cake.offer.contract.OfferInfoView
import co.talnenex.cake.utils.FontType
import javax.inject.Inject

class SpecialBonusView(
    context: Context,
    attrs: AttributeSet? = null,
    private val specialBonus: ApiDailyBonus
) : BaseMvpView<SpecialBonusPresenter, DailyBonusView>(context, attrs), DailyBonusView, OfferInfoView by context as OfferInfoView {

    @Inject
    lateinit var deeplinkPresenter: DeeplinkParserPresenter

    private val starResIds = listOf(
        R.drawable.ic_coins_difficulty_1, R.drawable.ic_coins_difficulty_2, R.drawable.ic_coins_difficulty_3
    )

    /**
     * Lazy, so the three star views are looked up on first use, after the layout has been inflated
     * in init.
     */
    private val starImages: List<ImageView> by lazy {
        arrayOf<ImageView>(
            findViewById(ViewIds.star1_image_view),
            findViewById(ViewIds.star2_image_view),
            findViewById(ViewIds.star3_image_view)
        ).asList()
    }

    init {
        // The layout must be inflated before any findViewById call below, including the click
        // listener setup.
        inflateLayout(DailyBonusLayoutResolver(specialBonus).resolveLayoutId())
        if (!isInEditMode)
            // Injection fills deeplinkPresenter, which the next statement uses.
            ChargerPay.getAppComponent().inject(this)

        deeplinkPresenter.takeTarget(this)
        findViewById<TextGradientButton>(ViewIds.action_button).setOnClickListener { presenter.onActionButtonClick() }
    }

    override fun showBonusTitle(time: String) {
        val builder = SpannableStringBuilder(time)
        // Everything from the colon onwards is shown in bold
        builder.setSpan(StyleSpan(Typeface.BOLD), time.indexOf(":"), time.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(ViewIds.expire_text_view).text = builder
    }

    /**
     * The index selects a star to fill and a coin image from starResIds, so it must be 0 to 2. For
     * example, 1 fills the second star and shows ic_coins_difficulty_2.
     */
    override fun showCountdownSeconds(i: Int) {
        starImages[i].setImageResource(R.drawable.ic_star_fill)
        findViewById<ImageView>(ViewIds.coins_image_view).setImageResource(starResIds[i])
    }

    override fun showButtonText(deeplink: String) {
        // The deeplink goes to the deeplink presenter with no extra parameters. This view takes no
        // further part in handling it.
        deeplinkPresenter.handleExtraString(deeplink, emptyMap())
    }

    override fun hideBonus() {
        // Starting a delayed transition on the root container animates the layout change caused by
        // hiding this view. The container is looked up from the window's root view.
        TransitionManager.beginDelayedTransition(rootView.findViewById<ViewGroup>(R.id.daily_special_root))
        visibility = View.GONE
    }

    override fun onViewAttachedToWindow(v: View) {
        super.onViewAttachedToWindow(v)
        // Binding runs on every attach, so the presenter receives the bonus again if the view is
        // reattached.
        presenter.bind(specialBonus)
    }

    override fun showErrorMessage(imageUrl: String) {
        // The image at the URL is loaded into the coin view with a cross-fade whose length comes
        // from an integer resource. If loading fails, the fixed coin drawable is shown instead.
        // All variants are cached on disk.
        val requestBuilder = Glide.with(context).load(imageUrl)
        // The presenter is cast to RequestListener here; the cast throws if it is not one.
        requestBuilder.crossFade(context.resources.getInteger(R.integer.duration_1000))
            .error(R.drawable.ic_coins_difficulty_2)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(presenter as RequestListener<String, GlideDrawable>)
            .into(findViewById<ImageView>(ViewIds.coins_image_view))
    }

    override fun showLoadingIndicator() {
        // Despite the method's name, the only effect is re-enabling the action button.
        // showClaimedState disables it.
        findViewById<TextGradientButton>(ViewIds.action_button).isEnabled = true
    }

    override fun setButtonEnabled(visible: Boolean) {
        // True shows the dark cover and the progress bar over the card. False makes the cover
        // invisible, so it keeps its space, and removes the progress bar from layout.
        if (visible) {
            findViewById<View>(ViewIds.black_cover_view).visibility = View.VISIBLE
            findViewById<View>(ViewIds.special_bonus_progress_bar).visibility = View.VISIBLE
        } else {
            findViewById<View>(ViewIds.black_cover_view).visibility = View.INVISIBLE
            findViewById<View>(ViewIds.special_bonus_progress_bar).visibility = View.GONE
        }
    }

    override fun showClaimedState() {
        findViewById<TextGradientButton>(ViewIds.action_button).isEnabled = false
    }

    override fun setRewardAmount(rewardAmount: Int) {
        // The amount is formatted into the reward_amount string resource. For example, 50 is
        // substituted into that template.
        val amount = context.resources.getString(R.string.reward_amount, rewardAmount)
        findViewById<TextView>(ViewIds.reward_text_view).text = amount
    }

    override fun setTexts(dailyBonus: ApiDailyBonus) {
        findViewById<AppCompatTextView>(ViewIds.title_text_view).text = dailyBonus.bonusName
        findViewById<TextView>(ViewIds.description_text_view).setTextOrHide(dailyBonus.bonusDescription)
        findViewById<TextGradientButton>(ViewIds.action_button).text = dailyBonus.buttonText
    }

    override fun setTimerText(text: String) {
        findViewById<TextView>(ViewIds.expire_text_view).text = text
    }

    override fun setViewStyles(dailyBonus: ApiDailyBonus) {
        // A custom gradient is used only when both colours are present. If either is null, the
        // stock blue-cyan drawable is used.
        if (dailyBonus.startGradientColor != null && dailyBonus.endGradientColor != null) {
            this.applyGradient(dailyBonus.startGradientColor!!, dailyBonus.endGradientColor!!)
        } else {
            this.background = ContextCompat.getDrawable(context, R.drawable.gradient_blue_cyan)
        }
        // Only the title and reward text views get the extra-bold font.
        setFontStyleForTextViews(
            FontType.MONSTERRAT_EXTRA_BOLD,
            findViewById<AppCompatTextView>(ViewIds.title_text_view),
            findViewById<TextView>(ViewIds.reward_text_view)
        )
    }


}
