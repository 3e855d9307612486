/*
 * Builds the form where a user enters delivery details for a reward, as an MVP view whose
 * presenter is supplied by injection. Construction inflates the layout, injects the presenter and
 * screen tracker, wires the back, redeem and help clicks, and starts time-on-screen tracking.
 * Attaching to a window asks the presenter to load the reward, and detaching ends the tracking.
 * The presenter fills and colours the fields through the setters, listens to typing through the
 * change observables, and drives the confirm dialog and the loading spinner, while navigation
 * calls go straight to the hosting context, which must be a BaseView.
 */
package co.talnenex.cake.deliverydetails.ui

import com.jakewharton.rxbinding2.widget.RxTextView
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.deliverydetails.view.GiftDeliveryDetailsView
import co.talnenex.cake.extensions.inflate as attachLayout
import co.talnenex.cake.extensions.loadUrl
import co.talnenex.cake.extensions.setTextFromHtml
import co.talnenex.cake.giftdelieverydetails.presenter.DeliveryDetails
import co.talnenex.cake.giftdelieverydetails.presenter.GiftDeliveryDetailsPresenter
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.playtime.model.WinPrizeModel
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.viewtype.ScreenType
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Generic over presenter and view types so a subclass can bind a narrower presenter; the reward
 * given at construction is what loadDetails passes to the presenter.
 */
open class GiftDeliveryDetailsScreen<P : GiftDeliveryDetailsPresenter<T>, T : GiftDeliveryDetailsView>(
    context: Context,
    attrs: AttributeSet? = null,
    open val reward: Reward
) : BaseMvpView<P, T>(context, attrs), Screen,
    GiftDeliveryDetailsView {

    /**
     * Lateinit and filled by inject(), so any read before inject() runs throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter : P

    @Inject
    lateinit var screenTrackingPresenter: ScreenTrackingPresenter

    /**
     * Cast once at construction, so a context that is not a BaseView throws ClassCastException as
     * soon as the screen is built.
     */
    private val host = context as BaseView

    /**
     * Order matters: the layout must be inflated before any findViewById, and inject must run
     * before startTracking reads screenTrackingPresenter; the click lambdas read presenter only
     * when tapped, so setting them does not touch it yet.
     */
    init {
        attachLayout(R.layout.view_gift_delivery_details)
        // inject is open and called from this init, so a subclass override runs before the
        // subclass's own properties are initialised and must not rely on them.
        inject()
        findViewById<ImageView>(ViewIds.giftDeliveryDetailsBackButton)
            .setOnClickListener { presenter.onBackClicked() }
        findViewById<TextGradientButton>(ViewIds.giftDeliveryDetailsRedeemButton)
            .setOnClickListener { presenter.submitDetails(getDeliveryDetails()) }
        findViewById<TextView>(ViewIds.giftDeliveryDetailsHelpAddress)
            .setOnClickListener { presenter.onHelpClicked() }

        // Tracking started here is ended in onViewDetachedFromWindow; since it starts only in
        // init, a screen attached again after a detach is not tracked again.
        screenTrackingPresenter.startTracking(this, AnalyticsEvent.TIME_ON_SCREEN_GIFT_DELIVERY_DETAILS)
    }

    @Suppress("UNCHECKED_CAST")
    open fun inject() {
        // Skipped in editor previews so the layout renders without the app component; the
        // unchecked cast succeeds at runtime because generic arguments are erased.
        if (!isInEditMode) ChargerPay.getAppComponent().inject(
            this as GiftDeliveryDetailsScreen<GiftDeliveryDetailsPresenter<GiftDeliveryDetailsView>, GiftDeliveryDetailsView>
        )
    }

    override fun onViewAttachedToWindow(v: View) {
        super.onViewAttachedToWindow(v)
        // Runs on every attach, so re-attaching the same screen asks the presenter to load again.
        loadDetails()
    }

    override fun onViewDetachedFromWindow(v: View) {
        super.onViewDetachedFromWindow(v)
        screenTrackingPresenter.onDestroy()
    }

    /**
     * Open so a subclass can load different content with the same form.
     */
    open fun loadDetails() = presenter.loadReward(
        reward
    )

    /**
     * Reads five fields through nested lets into DeliveryDetails in constructor order: first name,
     * last name, email, phone, address. The email is taken from the help-address TextView, the
     * same view setEmail writes and whose click opens the email help. Empty fields give empty
     * strings, never null.
     */
    private fun getDeliveryDetails(): DeliveryDetails = findViewById<EditText>(ViewIds.giftDeliveryDetailsFirstName)
        .text.toString()
        .let { firstName -> findViewById<EditText>(ViewIds.giftDeliveryDetailsLastName).text.toString()
        .let { lastName -> findViewById<TextView>(ViewIds.giftDeliveryDetailsHelpAddress).text.toString()
        .let { email -> findViewById<EditText>(ViewIds.giftDeliveryDetailsPhone).text.toString()
        .let { phone -> findViewById<EditText>(ViewIds.giftDeliveryDetailsAddress).text.toString()
        .let { address -> DeliveryDetails(firstName, lastName, email, phone, address) } } } } }


    override fun setAddress(address: String) = findViewById<EditText>(ViewIds.giftDeliveryDetailsAddress).setText(address)
    /**
     * The argument is a colour resource id resolved through ContextCompat; passing a raw ARGB
     * value would throw Resources.NotFoundException. The other title colour setters work the same
     * way.
     */
    override fun setAddressTitleTextColor(color: Int) = findViewById<TextView>(ViewIds.giftDeliveryDetailsAddressTitle)
        .setTextColor(ContextCompat.getColor(context, color))
    override fun setConfirmButtonEnabled(enabled: Boolean) = findViewById<TextGradientButton>(ViewIds.giftDeliveryDetailsRedeemButton).setEnabled(enabled)
    override fun setEmail(email: String) = findViewById<TextView>(ViewIds.giftDeliveryDetailsHelpAddress).setText(email)
    override fun setFirstName(firstName: String) = findViewById<EditText>(ViewIds.giftDeliveryDetailsFirstName).setText(firstName)
    override fun setFirstNameTitleTextColor(color: Int) = findViewById<TextView>(ViewIds.giftDeliveryDetailsFirstNameTitle).setTextColor(
        ContextCompat.getColor(context, color))
    /**
     * The description is handed to the setTextFromHtml extension rather than set as plain text.
     */
    override fun setGiftDescription(shortDescription: String) = findViewById<AppCompatTextView>(ViewIds.giftDeliveryDetailsTitle).setTextFromHtml(shortDescription)
    override fun setGiftImage(giftImage: String) = findViewById<RoundedImageView>(ViewIds.giftDeliveryDetailsIcon).loadUrl(giftImage)
    override fun setLastName(lastName: String) = findViewById<EditText>(ViewIds.giftDeliveryDetailsLastName).setText(lastName)
    override fun setLastNameTitleTextColor(color: Int) = findViewById<TextView>(ViewIds.giftDeliveryDetailsLastNameTitle).setTextColor(
        ContextCompat.getColor(context, color))
    override fun setPhone(phone: String) = findViewById<EditText>(ViewIds.giftDeliveryDetailsPhone).setText(phone)
    override fun setPhoneTitleTextColor(color: Int) = findViewById<TextView>(ViewIds.giftDeliveryDetailsPhoneTitle).setTextColor(
        ContextCompat.getColor(context, color))
    /**
     * Resolves the string resource id before setting it.
     */
    override fun setTitleHeaderText(@StringRes headerText: Int) {
        findViewById<TextView>(ViewIds.giftDeliveryDetailsHeaderTitle).text = resources.getString(headerText)
    }

    /**
     * Each call builds a new stream over the field; RxBinding emits the current text on subscribe
     * and then after each edit, mapped here to a plain String, and expects subscription on the
     * main thread. The three observables below behave the same.
     */
    override fun getAddressChangeObservable(): Observable<String> = RxTextView.textChangeEvents(findViewById<EditText>(ViewIds.giftDeliveryDetailsAddress))
        .map { t -> t.text().toString() }

    override fun getFirstNameChangeObservable(): Observable<String> = RxTextView.textChangeEvents(findViewById<EditText>(ViewIds.giftDeliveryDetailsFirstName))
        .map { t -> t.text().toString() }

    override fun getLastNameChangeObservable(): Observable<String> = RxTextView.textChangeEvents(findViewById<EditText>(ViewIds.giftDeliveryDetailsLastName))
        .map { t -> t.text().toString() }

    override fun getPhoneChangeObservable(): Observable<String> = RxTextView.textChangeEvents(findViewById<EditText>(ViewIds.giftDeliveryDetailsPhone))
        .map { t -> t.text().toString() }

    override fun showRedeemDialog() {
        // Yes starts the purchase through the presenter and then closes the dialog; No only closes
        // it.
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.redeem_gift_dialog))
            .setPositiveButton(R.string.yes) { dialog, _ ->
                presenter.purchase()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    override fun showPurchaseLoading(loading: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        findViewById<ProgressBar>(ViewIds.giftDeliveryDetailsProgressBar).visibility =
            if(loading) VISIBLE else GONE
    }

    /**
     * A null listener on OK still dismisses the dialog, with no further action.
     */
    override fun showEmailHelp() {
        AlertDialog.Builder(context)
            .setTitle(context.resources.getString(R.string.email_address))
            .setMessage(context.resources.getString(R.string.email_body))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Screen methods
     */

    override fun getTag(): String = "GiftDeliveryDetailsView"

    /**
     * BaseView Screen delegation methods
     */

    override fun goToPreviousScreen(): Boolean = host.goToPreviousScreen()

    /**
     * Each navigation method from here on forwards its arguments unchanged to host, so callers
     * treating this screen as a BaseView reach the hosting context.
     */
    override fun showRateUs() = host.showRateUs()

    override fun showWatchScreen() = host.showWatchScreen()

    override fun showRewardVideoScreen() = host.showRewardVideoScreen()

    override fun showProfileScreen() = host.showProfileScreen()

    override fun showGiftShopScreen() = host.showGiftShopScreen()

    override fun showGiftShopDetailScreen(giftId: Int) = host.showGiftShopDetailScreen(giftId)

    override fun showDeliveryDetailScreen(reward: Reward) = host.showDeliveryDetailScreen(reward)

    override fun showCollectScreen(requestCode: Int) = host.showCollectScreen(requestCode)

    override fun showProfileEditScreen() = host.showProfileEditScreen()

    override fun showWebPage(url: String) = host.showWebPage(url)

    override fun clearBackStack() = host.clearBackStack()

    override fun finish() = host.finish()

    override fun getCurrentScreenType(): ScreenType? = host.getCurrentScreenType()

    override fun getCurrentScreen(): Screen? = host.getCurrentScreen()

    override fun showCoinsHistoryScreen() = host.showCoinsHistoryScreen()

    override fun showInstantScreen() = host.showInstantScreen()

    override fun showInstantScreen(deeplink: String) = host.showInstantScreen(deeplink)

    override fun showUseButtonPartnersScreen() = host.showUseButtonPartnersScreen()

    override fun showDailySpecials() = host.showDailySpecials()

    override fun showWinPrizeScreen() = host.showWinPrizeScreen()

    override fun showWinPrizePrizeDeliveryDetailsView(winPrizeModel: WinPrizeModel) =
        host.showWinPrizePrizeDeliveryDetailsView(winPrizeModel)

    // The host hands activity results to the current screen; View has a method of the same form.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        super<Screen>.onActivityResult(requestCode, resultCode, data)
}
