/*
 * Provides the instant earning tab: it inflates its layout, gets its presenters from the app
 * component, and wires each provider button to the presenter that opens that provider's offer wall
 * or surveys. Screen-time tracking starts when the view is built and is ended by the tracking
 * presenter's onDestroy when the view leaves the window. Each time the view is attached, the
 * provider and deeplink presenters take it as their target, and then the deep link passed in the
 * constructor is handled. The dialog, base-view and card-stack interfaces are delegated to the
 * constructor's context, so that context must implement all three or construction fails with a
 * cast error.
 */
package co.talnenex.cake.providers.injection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter
import co.talnenex.cake.apps.presenter.SeldaRaPresenter
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.cards.view.CardActivityView
import co.talnenex.cake.cards.view.CardView
import co.talnenex.cake.cards.view.OfferCardAppearance
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.BaseView
import co.talnenex.cake.common.view.dialog.BaseView as DialogBaseView
import co.talnenex.cake.extensions.activity
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.extensions.setFonts
import co.talnenex.cake.extensions.snackBar
import co.talnenex.cake.instant.presenter.InstantDeeplinkPresenter
import co.talnenex.cake.instant.presenter.InstantPresenter
import co.talnenex.cake.progress.ErrorView
import co.talnenex.cake.progress.ProgressView
import co.talnenex.cake.offerwall.view.OfferwallView
import co.talnenex.cake.providers.presenter.InstantSectionAppProviderPresenter
import co.talnenex.cake.providers.presenter.InstantSurveyPresenter
import co.talnenex.cake.providers.presenter.MoreSectionProviderPresenter
import co.talnenex.cake.utils.FontType
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_instant_tab.view.*

// Navigation, progress dialog and card stack calls are forwarded to the hosting context.
class InstantTabView(
    context: Context,
    private val deepLink: String = "",
    attrs: AttributeSet? = null
) : BaseMvpView<InstantPresenter, ErrorView>(context, attrs),
    Screen,
    ErrorView,
    OfferCardAppearance,
    OfferwallView,
    CardActivityView,
    CardView,
    ProgressView,
    DialogBaseView by context as DialogBaseView,
    BaseView by context as BaseView,
    CardStackInterface by context as CardStackInterface {

    // This and the injected fields below are filled by the app component in init, and reading any
    // of them before injection throws because they are lateinit.
    @Inject
    lateinit var deeplinkPresenter: InstantDeeplinkPresenter

    @Inject
    lateinit var appPresenter: InstantSectionAppProviderPresenter

    @Inject
    lateinit var instantSurveyPresenter: InstantSurveyPresenter

    @Inject
    lateinit var screenTrackingPresenter: ScreenTrackingPresenter

    @Inject
    lateinit var seldaRaPresenter: SeldaRaPresenter

    @Inject
    lateinit var moreSectionProviderPresenter: MoreSectionProviderPresenter

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    init {
        // Inflation comes first because every synthetic view reference below, such as the buttons
        // and text views, resolves against the inflated layout.
        inflate(R.layout.view_instant_tab)
        if (!isInEditMode) {
            // The component is not queried in the layout editor, where isInEditMode is true.
            ChargerPay.getAppComponent().inject(this)
        }

        use_button_partners_button.setOnClickListener {
            // The choose-button event is recorded before the partners screen opens, so it is sent
            // even if opening that screen fails.
            analyticsTracker.trackChooseButtonOpen()
            showUseButtonPartnersScreen()
        }
        // Only this button goes through the main presenter, and it passes the view's context to
        // it.
        offerwall_button.setOnClickListener { presenter.openOfferWall(context) }
        surveys_button.setOnClickListener { instantSurveyPresenter.startSurveys() }
        apps_ayet_button.setOnClickListener { appPresenter.onOpenAppsClick() }
        more_button.setOnClickListener { moreSectionProviderPresenter.openOfferWall() }
        apps_seldara_button.setOnClickListener { seldaRaPresenter.showOfferWall() }
        applyBoldFont()
        // Tracking begins once, at construction, while onViewDetachedFromWindow ends it.
        screenTrackingPresenter.startTracking(this, AnalyticsEvent.TIME_ON_SCREEN_OFFER_WALL)
    }


    // Sets the bold font type on the listed title and coin-count text views.
    private fun applyBoldFont() {
        val monsterRatFonts = FontType.MONSTERRAT_BOLD
        val mTextViewList = arrayOf<TextView>(
            apps_ayet_text_view,
            more_text_view,
            surveys_text_view,
            apps_ayet_offers_coins,
            surveys_offers_coins,
            more_offers_coins,
            apps_seldara_text_view,
            apps_seldara_offers_coins
        )
        // The spread operator passes the array's elements as the vararg list of views.
        setFonts(monsterRatFonts, *mTextViewList)
    }

    // Property initializers and init blocks run in declaration order, so this field is set after
    // the init block. The cast throws if the hosting activity is not a FragmentActivity.
    private val activity = (this as View).activity as FragmentActivity

    // Returns a fixed tag string instead of any tag set on the view.
    override fun getTag(): String = "InstantView"

    // Both View and Screen declare onActivityResult; a result handed to this screen is not used.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun hideContent() {
         instantSurveyPresenter.startSurveys()

    }

    override fun onRetryClicked() {
        appPresenter.onOpenAppsClick()
    }

    override fun showEmptyState() {
        apps_seldara_button.visibility = View.GONE

    }

    override fun onBackClicked() {
        seldaRaPresenter.showOfferWall()
    }

    override fun setRefreshing(refreshing: Boolean) {
        video_button.visibility   = if (refreshing) View.GONE else View.VISIBLE
    }

    // Returns the activity cached at construction, not a fresh lookup.
    override fun getActivity(): FragmentActivity =
        activity

    override fun hideEmptyState() {
        deeplinkPresenter.onDestroy()
        appPresenter.onDestroy()
        instantSurveyPresenter.onDestroy()
        seldaRaPresenter.onDestroy()
        moreSectionProviderPresenter.onDestroy()
    }

    override fun showProgress() {
        apps_seldara_button.visibility = View.VISIBLE
    }

    override fun showContent() {
       moreSectionProviderPresenter.openOfferWall()
    }

    // Targets are set before the deep link is handled, so the deeplink presenter already holds
    // this view when it acts. This runs on every attach, so the same deep link is handled again
    // after each reattach.
    override fun onViewAttachedToWindow(v: View) {
        super.onViewAttachedToWindow(v)
        appPresenter.takeTarget(this)
        instantSurveyPresenter.takeTarget(this)
        seldaRaPresenter.takeTarget(this)
        moreSectionProviderPresenter.takeTarget(this)
        deeplinkPresenter.takeTarget(this)
        deeplinkPresenter.handleDeeplink(deepLink)
    }

    override fun onViewDetachedFromWindow(v: View) {
        super.onViewDetachedFromWindow(v)
        screenTrackingPresenter.onDestroy()
    }

    override fun showError(message: ErrorMessage) {
        // The message's string resource is shown as a short toast.
        Toast.makeText(context, message.textRes, Toast.LENGTH_SHORT).show()
    }

    // The string resource is shown as a snackbar in the error container.
    override fun showErrorMessage(resource: Int) {
        val coordLayout =
            container_error_message
        getActivity().snackBar(resource, coordLayout).show()
    }

    // Launches through the hosting activity rather than the view's own context.
    override fun startActivity(intent: Intent) {
        getActivity().startActivity(intent)
    }
}
