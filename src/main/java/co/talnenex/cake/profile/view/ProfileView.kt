/*
 * Renders the profile screen and forwards user input to a ProfilePresenter, while the presenter
 * drives the display back through the SettingsView setters. The init block inflates the layout,
 * injects dependencies, then wires rows, buttons and switches so that each switch's checked-change
 * listener is the single path to the presenter; tapping a row only toggles its switch. Dialog,
 * navigation and progress behaviour is delegated to the hosting context, which must implement
 * BaseView, Navigator and ProgressView or construction fails on the cast. Time on screen is
 * tracked from construction until the view detaches from its window.
 */
package co.talnenex.cake.profile.view

import androidx.transition.TransitionManager
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.progress.view.ProgressView
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.common.view.dialog.Navigator
import co.talnenex.cake.extensions.loadUrl
import co.talnenex.cake.extensions.activity
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.homescreen.activity.HomeActivity
import co.talnenex.cake.profile.presenter.ProfilePresenter
import co.talnenex.cake.settings.view.SettingsView
import javax.inject.Inject

/**
 * User profile view: covers showing user info, opening the Sense360 screen, controlling toggles &
 * navigating to other screens
 */
class ProfileView(context: Context, attrs: AttributeSet? = null) : BaseMvpView<ProfilePresenter, SettingsView>(context, attrs),
        SettingsView, BaseView by context as BaseView,
        Navigator by context as Navigator, Screen,
        ProgressView by context as ProgressView {

    /**
     * Injected in init; it must be filled before startTracking at the end of init, or the lateinit
     * access throws.
     */
    @Inject
    lateinit var screenTrackingPresenter: ScreenTrackingPresenter

    /**
     * Last url handed to showAlert, kept so the same picture is not fetched again on repeated
     * calls.
     */
    private var lastPicUrl = ""

    /**
     * Held as a field so the exact instance posted by showSense360 can also be passed to
     * removeCallbacks.
     */
    val runnable = Runnable { openSense360ScreenAndClearBackStack("edit") }

    init {
        // Inflation must come before every findViewById below, which would otherwise find no views
        // and crash when the listeners are set.
        inflate(R.layout.view_profile)

        // Injection fills screenTrackingPresenter, which the last statement of this block uses.
        ChargerPay.getAppComponent().inject(this)

        findViewById<RelativeLayout>(ViewIds.profile_edit_layout).setOnClickListener { presenter.onProfileEditClick() }
        findViewById<TextView>(ViewIds.interests_button).setOnClickListener { presenter.onInterestClick() }
        findViewById<TextView>(ViewIds.invite_friends_button).setOnClickListener { presenter.onInviteFriendsClick() }

        // Row taps call toggle(), which flips the switch and so fires its checked-change listener
        // registered below, reaching the presenter the same way a direct tap on the switch does.
        findViewById<RelativeLayout>(ViewIds.charging_screen_layout).setOnClickListener { findViewById<SwitchCompat>(ViewIds.vp_switch_charging_screen).toggle() }
        findViewById<RelativeLayout>(ViewIds.lock_screen_layout).setOnClickListener { findViewById<SwitchCompat>(ViewIds.vp_switch_lock_screen).toggle() }
        findViewById<ConstraintLayout>(ViewIds.wifi_only_container).setOnClickListener { findViewById<SwitchCompat>(ViewIds.switch_only_wifi).toggle() }
        findViewById<TextView>(ViewIds.feedback_button).setOnClickListener(ShowDialogClickListener(context))
        findViewById<ConstraintLayout>(ViewIds.night_mode_container).setOnClickListener { findViewById<SwitchCompat>(ViewIds.switch_night_mode).toggle() }

        // The rate-us flag is set only when the hosting activity is a HomeActivity; otherwise the
        // safe cast yields null and only the presenter is told.
        findViewById<TextView>(ViewIds.faq_button).setOnClickListener {
            (activity as? HomeActivity)?.setRateUsVisible(true)
            presenter.onFaqClick()
        }

        // These listeners also fire when the setters below assign isChecked a different value, so
        // presenter-driven updates come back through these callbacks.
        findViewById<SwitchCompat>(ViewIds.vp_switch_sense_360).setOnCheckedChangeListener { _, isChecked -> presenter.onSense360Toggled(isChecked, activity) }
        findViewById<SwitchCompat>(ViewIds.vp_switch_charging_screen).setOnCheckedChangeListener { _, isChecked -> presenter.onChargingScreenToggled(isChecked) }
        findViewById<SwitchCompat>(ViewIds.vp_switch_lock_screen).setOnCheckedChangeListener { _, isChecked -> presenter.onLockScreenToggled(isChecked) }
        findViewById<SwitchCompat>(ViewIds.switch_only_wifi).setOnCheckedChangeListener { _, isChecked -> presenter.onWifiToggled(isChecked) }
        findViewById<SwitchCompat>(ViewIds.switch_night_mode).setOnCheckedChangeListener { _, isChecked -> presenter.onNightModeToggled(isChecked) }

        screenTrackingPresenter.startTracking(this, AnalyticsEvent.TIME_ON_SCREEN_PROFILE)
    }

    override fun setSense360Toggle(toggle: Boolean) {
        findViewById<SwitchCompat>(ViewIds.vp_switch_sense_360).isChecked = toggle
    }

    override fun getTag(): String = "ProfileView"

    // Both View and Screen declare onActivityResult; the profile screen takes no results.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    /**
     * Stops the screen-time tracking started in init once the view leaves the window.
     */
    override fun onViewDetachedFromWindow(v: View) {
        super.onViewDetachedFromWindow(v)
        screenTrackingPresenter.onDestroy()
    }

    /**
     * Example: called twice with the same url, the first call stores it and loads the picture with
     * profileCacheKey; the second finds lastPicUrl equal and does nothing.
     */
    override fun showAlert(url: String, profileCacheKey: String) {
        // Reload the picture only when the url changed
        if (lastPicUrl != url) {
            lastPicUrl = url
            findViewById<ImageView>(ViewIds.vp_img_user_pic).loadUrl(url, true, profileCacheKey)
        }
    }

    override fun hideFeedback() {
        // Hides the gift_and_invite container; showChargingScreen below makes the same container
        // visible again.
        val profileHolderView = findViewById<LinearLayout>(ViewIds.gift_and_invite)
        profileHolderView.visibility = View.GONE
    }

    override fun showChargingScreen() {
        val profileHolderView = findViewById<LinearLayout>(ViewIds.gift_and_invite)
        profileHolderView.visibility = View.VISIBLE
    }

    override fun setChargingScreenToggle(isToggle: Boolean) {
        findViewById<SwitchCompat>(ViewIds.vp_switch_charging_screen).isChecked = isToggle
    }

    override fun setChargingScreenVisibility(isVisible: Boolean) {
        val chargingScreenView = findViewById<LinearLayout>(ViewIds.vg_charging_screen)
        chargingScreenView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setFeedbackDescriptionVisibility(isVisible: Boolean) {
        findViewById<TextView>(ViewIds.feedback_description_tv).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setLockScreenToggle(isToggle: Boolean) {
        findViewById<SwitchCompat>(ViewIds.vp_switch_lock_screen).isChecked = isToggle
    }

    fun setLockScreenVisibility(isVisible: Boolean) {
        val lockScreenView = findViewById<LinearLayout>(ViewIds.vg_lock_screen)
        lockScreenView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setNightModeToggle(isToggle: Boolean) {
        findViewById<SwitchCompat>(ViewIds.switch_night_mode).isChecked = isToggle
    }

    override fun setNightModeVisibility(isVisible: Boolean) {
        // The transition must begin before the visibility change so the scroll view animates the
        // row appearing or collapsing instead of jumping.
        TransitionManager.beginDelayedTransition(findViewById<NestedScrollView>(ViewIds.profile_scroll_view))
        findViewById<ConstraintLayout>(ViewIds.night_mode_container).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setUserName(name: String) {
        findViewById<AppCompatTextView>(ViewIds.vp_username).text = name
    }

    override fun setWifiOnlyToggle(isToggle: Boolean) {
        findViewById<SwitchCompat>(ViewIds.switch_only_wifi).isChecked = isToggle
    }

    override fun setWifiOnlyVisibility(isVisible: Boolean) {
        TransitionManager.beginDelayedTransition(findViewById<NestedScrollView>(ViewIds.profile_scroll_view))
        findViewById<ConstraintLayout>(ViewIds.wifi_only_container).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setWifiOnlySwitchState(isChecked: Boolean) {
        findViewById<SwitchCompat>(ViewIds.switch_only_wifi).isChecked = isChecked
    }

    override fun setNightModeSwitchState(isChecked: Boolean) {
        findViewById<SwitchCompat>(ViewIds.switch_night_mode).isChecked = isChecked
    }

    override fun showNightMode() {
        // Makes user_interests_layout visible; showWifiOnly hides that same layout.
        val nightModeView = findViewById<LinearLayout>(ViewIds.user_interests_layout)
        nightModeView.visibility = View.VISIBLE
    }

    override fun showWifiOnly() {
        val nightModeView = findViewById<LinearLayout>(ViewIds.user_interests_layout)
        nightModeView.visibility = View.GONE
    }

    override fun showSense360() {
        // Opens the Sense360 screen one second later via runnable, with "edit" as the argument; a
        // second call before it fires queues another run.
        postDelayed(runnable, 1000)
    }
}
