/*
 * A base fragment that combines visibility tracking, progress dialogs delegated to the host and
 * navigation. Navigation calls are forwarded to a NavigatorImpl whose source activity is set in
 * onCreate. Visibility is tracked from both onStart and setUserVisibleHint, so
 * onFragmentBecameVisibleToUser fires once both conditions hold, whichever arrives last. Layout
 * inflation is routed through toFragmentLayoutInflater with this fragment.
 */
package co.talnenex.cake.common.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import co.talnenex.cake.appterms.presenter.AppTermsMode
import co.talnenex.cake.common.view.dialog.Navigator
import co.talnenex.cake.common.view.dialog.NavigatorImpl
import co.talnenex.cake.common.view.inflater.toFragmentLayoutInflater

open class BaseFragment : Fragment(),
    BaseView, Navigator {
    /**
     * A shared delegate: closeScreen, setResultOk and every open* method forward to it, using the
     * activity set as navigatorSource.
     */
    private val navigatorDelegate = NavigatorImpl()
    /**
     * The last value passed to setUserVisibleHint; onStart reads it to fire the callback when the
     * hint arrived first.
     */
    private var visibleToUser: Boolean = false
    /**
     * Set in onStart and never cleared in this class, so after a stop a later true hint still
     * triggers the callback.
     */
    protected var started: Boolean = false

    /**
     * The non-null host; requireActivity throws IllegalStateException when the fragment is not
     * attached.
     */
    val activity: Activity
        get() = requireActivity()

    /**
     * Replaces the nullable platform getter with a non-null one; the !! throws
     * NullPointerException if it is called while detached.
     */
    override fun getContext(): Context {
        return super.getContext()!!
    }

    /**
     * True only when the hint is set and the view exists, unlike visibleToUser, which ignores the
     * view.
     */
    val isVisibleToUser: Boolean
        get() = userVisibleHint && view != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds every navigation forward below to the host activity, so those calls depend on
        // onCreate having run.
        navigatorSource = activity
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val defaultInflater = super.onGetLayoutInflater(savedInstanceState)
        return defaultInflater.toFragmentLayoutInflater(this)
    }

    override fun onStart() {
        super.onStart()
        started = true
        // Handles the order where the hint came before start.
        if (visibleToUser) {
            onFragmentBecameVisibleToUser()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser

        // Handles the order where start came first; together with onStart the callback can fire
        // more than once, such as on each restart while visible or on each repeated true hint.
        if (isVisibleToUser && started) {
            onFragmentBecameVisibleToUser()
        }
    }

    /**
     * To be invoked once there is a guarantee that the fragment is visible to user:
     *
     * - user visible hint flag has been set to true (via a call to [.setUserVisibleHint] with true)
     * - the fragment has been started (via a call to [.onStart])
     */
    open fun onFragmentBecameVisibleToUser() {

    }

    /**
     * Does something only when the host implements BaseView; otherwise the call is silently
     * ignored.
     */
    override fun showProgressDialog(message: String) {
        (activity as? BaseView)?.showProgressDialog(message)
    }

    override fun closeProgressDialog() {
        (activity as? BaseView)?.closeProgressDialog()
    }

    override fun closeScreen() {
        navigatorDelegate.closeScreen()
    }

    override var navigatorSource: Activity
        get() = navigatorDelegate.navigatorSource
        set(value) {
            navigatorDelegate.navigatorSource = value
        }

    /**
     * Not a Navigator member, so it is reachable only through BaseFragment; it is open so
     * subclasses can replace the target.
     */
    open fun openCashBackOffers() {
        navigatorDelegate.openCashBackOffers()
    }

    override fun openChangePasswordScreen() {
        navigatorDelegate.openChangePasswordScreen()
    }

    override fun openChargingScreen() {
        navigatorDelegate.openChargingScreen()
    }

    override fun openChooseView() {
        navigatorDelegate.openChooseView()
    }

    override fun openConfirmEmailScreen(type: String, value: String) {
        navigatorDelegate.openConfirmEmailScreen(type, value)
    }

    override fun openConfirmPhoneScreen(type: String, value: String) {
        navigatorDelegate.openConfirmPhoneScreen(type, value)
    }

    override fun openFaqScreen(appTermsMode: AppTermsMode) {
        navigatorDelegate.openFaqScreen(appTermsMode)
    }

    override fun openHomeScreenAndClearBackStack() {
        navigatorDelegate.openHomeScreenAndClearBackStack()
    }

    override fun openInterestScreen(fromSettings: Boolean) {
        navigatorDelegate.openInterestScreen(fromSettings)
    }

    override fun openInviteFriendsScreen() {
        navigatorDelegate.openInviteFriendsScreen()
    }

    override fun openLoginScreen() {
        navigatorDelegate.openLoginScreen()
    }

    override fun openLoginScreen(type: Int) {
        navigatorDelegate.openLoginScreen(type)
    }

    override fun openLoginScreenAndClearTheStack() {
        navigatorDelegate.openLoginScreenAndClearTheStack()
    }

    override fun openLoginScreenWithEmail(type: Int, userEmail: String) {
        navigatorDelegate.openLoginScreenWithEmail(type, userEmail)
    }

    override fun openOnBoardScreen() {
        navigatorDelegate.openOnBoardScreen()
    }

    open fun openOnBoardScreenAndClearBackStack() {
        navigatorDelegate.openOnBoardScreenAndClearBackStack()
    }

    override fun openSense360ScreenAndClearBackStack(type: String) {
        navigatorDelegate.openSense360ScreenAndClearBackStack(type)
    }

    override fun openSpecialBonusView() {
        navigatorDelegate.openSpecialBonusView()
    }

    open fun openWelcomeScreenAndClearBackStack() {
        navigatorDelegate.openWelcomeScreenAndClearBackStack()
    }

    override fun setResultOk() {
        navigatorDelegate.setResultOk()
    }
}
