/*
 * Supplies the shared base for the app's screens. onCreate sets the layout and lets the subclass
 * run its injection. It then attaches the screen as target of its own presenter and of four shared
 * presenters for session, API errors, connection errors and base behaviour. Navigation calls are
 * forwarded to a NavigatorImpl whose source activity is this screen, and connection listening is
 * delegated to a NetworkConnectionProvider that is released in onDestroy. Error, session and
 * connection messages run on the UI thread and are skipped once the activity is finishing, while a
 * companion object holds process-wide static state.
 */
package co.talnenex.cake.common

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import co.giftloop.R
import co.talnenex.cake.api.ApiError
import co.talnenex.cake.appterms.presenter.AppTermsMode
import co.talnenex.cake.common.network.ConnectionAware
import co.talnenex.cake.common.network.ConnectionListener
import co.talnenex.cake.common.network.NetworkConnectionProvider
import co.talnenex.cake.common.view.BaseView
import co.talnenex.cake.common.view.dialog.Navigator
import co.talnenex.cake.common.view.dialog.NavigatorImpl
import co.talnenex.cake.session.ApiErrorPresenter
import co.talnenex.cake.session.ErrorView
import co.talnenex.cake.session.RequestErrorPresenter
import co.talnenex.cake.session.SessionNavigator
import co.talnenex.cake.session.SessionView
import co.talnenex.cake.session.UserSessionPresenter
import co.talnenex.cake.extensions.snackBar
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import dmax.dialog.SpotsDialog
import javax.inject.Inject

/**
 * A top level base activity that handles common
 * pieces for the rest of activities, i.e. dagger inject, presenter targeting,
 * and common click listeners, etc.
 *
 */

@Suppress("RedundantOverride", "SyntheticAccessor")
abstract class BaseActivity<P : BasePresenter<T>, T : LifecycleOwner> : AppCompatActivity(), BaseView, Navigator, ErrorView, SessionView, SessionNavigator, ConnectionAware, ActivityProvider {

    /**
     * Static state shared by every BaseActivity subclass in the process; values outlive individual
     * activity instances and change only through the setters below and the lifecycle callbacks.
     */
    companion object {
        const val LOGIN = "login"
        const val EDIT = "edit"
        const val MAIL_INCORRECT = "mail_incorrect"
        const val TYPE_SCREEN = "type_screen"
        private var isVerifyDataSuccess = false
        /**
         * Holds only what setInstance was last given; no lifecycle method here assigns or clears
         * it.
         */
        private var instance: BaseActivity<*, *>? = null
        /**
         * Class of the last screen that reached onStart or was passed to setInstance; onDestroy
         * clears it only when it still names the destroyed screen's class.
         */
        private var currentActivity: Class<*>? = null
        fun getCurrentActivity(): Class<*>? {
            return currentActivity
        }

        fun getInstance(): BaseActivity<*, *>? {
            return instance
        }

        fun isVerifyDataSuccess(): Boolean {
            return isVerifyDataSuccess
        }

        /**
         * Keeps the two fields in step: passing null also sets currentActivity to null through the
         * safe call.
         */
        fun setInstance(instance: BaseActivity<*, *>?) {
            Companion.instance = instance
            currentActivity = instance?.javaClass
        }

        fun setVerifyDataSuccess(verifyDataSuccess: Boolean) {
            isVerifyDataSuccess = verifyDataSuccess
        }

    }

    /**
     * Screen-specific presenter of type P; like the other injected fields it is only filled by the
     * subclass's inject(), so reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: P

    @Inject
    lateinit var sessionPresenter: UserSessionPresenter

    @Inject
    lateinit var apiErrorPresenter: ApiErrorPresenter

    @Inject
    lateinit var connectionErrorPresenter: RequestErrorPresenter

    @Inject
    lateinit var baseActivityPresenter: BaseActivityPresenter

    /**
     * Built on first use by showProgressDialog or closeProgressDialog; setCancelable(false) keeps
     * the back button from dismissing it, so the screen must call closeProgressDialog.
     */
    private val dialog by lazy {
        SpotsDialog(this).apply {
            setCancelable(false)
        }
    }

    /**
     * Subclasses override this to choose the view the connection-error snackbar is anchored to; by
     * default null is passed to snackBar.
     */
    protected open val connectionErrorContainer: View? = null

    /**
     * Created with the activity; navigatorSource is pointed at this activity in onCreate before
     * any navigation call can use it.
     */
    private val navigatorImpl = NavigatorImpl()
    private val networkConnectionProvider = NetworkConnectionProvider(this)

    /**
     * Never assigned here; a subclass must set it before it is read, or lateinit access throws.
     */
    lateinit var typeScreen: String

    override fun ignoreConnectionChanges(listener: ConnectionListener) {
        this.networkConnectionProvider.ignoreConnectionChanges(listener)
    }

    override fun listenConnectionChanges(listener: ConnectionListener) {
        this.networkConnectionProvider.listenConnectionChanges(listener)
    }

    override fun getActivity(): Activity {
        return this
    }


    @LayoutRes
    protected abstract fun getViewResourceId(): Int

    abstract fun inject()

    /**
     * Toggles the soft keyboard.
     */
    protected fun hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * Shows error message in a popup dialog.
     */
    protected fun showErrorMessageDialog(title: String, message: String) {
        // Avoids showing a dialog over a screen that is already closing; runOnUiThread lets the
        // method be called from background threads.
        if (!isFinishing) {
            runOnUiThread {
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setCancelable(false)
                alertDialog.setTitle(title)
                alertDialog.setMessage(message)
                alertDialog.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                alertDialog.show()
            }
        }
    }

    override fun closeProgressDialog() {
        dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Firebase is initialised on every screen creation, before any presenter runs.
        FirebaseApp.initializeApp(this)
        // Set before any presenter is attached, so navigation triggered from takeTarget already
        // has a source activity.
        navigatorSource = this
        setContentView(getViewResourceId())
        // Order matters: inject fills the lateinit presenters that the following takeTarget calls
        // read.
        inject()
        // The cast is unchecked, so each subclass must itself implement T or the presenter
        // receives a wrongly typed target.
        @Suppress("UNCHECKED_CAST")
        presenter.takeTarget(this as T)
        sessionPresenter.takeTarget(this)
        apiErrorPresenter.takeTarget(this)
        connectionErrorPresenter.takeTarget(this)
        baseActivityPresenter.takeTarget(this)
        // Logs the default display's size in pixels; the values are not stored.
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        Log.d("CheckNextClick", "width - "+width+" height - "+height)
    }

    override fun onDestroy() {
        this.networkConnectionProvider.release()
        // A new screen's onStart can run before the old screen's onDestroy, so the field is
        // cleared only if it still holds this class.
        if (Companion.currentActivity == this.javaClass) {
            currentActivity = null
        }
        super.onDestroy()
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * Hook called from the 400202 error dialog's OK button; empty here, so subclasses override it
     * to react.
     */
    open fun onRedeemMailIncorrect() {

    }

    public override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Recorded in onStart, so the class reflects the most recently visible screen even when it
        // was not the one created last.
        Companion.currentActivity = this.javaClass

    }

    override fun openChangePasswordScreen() {
        navigatorImpl.openChangePasswordScreen()
    }

    override fun openOnBoardScreen() {
        navigatorImpl.openOnBoardScreen()
    }

    override fun openSense360ScreenAndClearBackStack(type: String) {
        navigatorImpl.openSense360ScreenAndClearBackStack(type)
    }

    override fun openSpecialBonusView() {
        navigatorImpl.openSpecialBonusView()
    }

    override fun openLoginScreenAndClearTheStack() {
        navigatorImpl.openLoginScreenAndClearTheStack()
    }

    open fun openOnBoardScreenAndClearBackStack() {
        navigatorImpl.openOnBoardScreenAndClearBackStack()
    }

    open fun openWelcomeScreenAndClearBackStack() {
        navigatorImpl.openWelcomeScreenAndClearBackStack()
    }

    override fun showApiErrorMessage(error: ApiError) {
        if (!isFinishing) {
            // Only code 400202 gets a dialog whose OK button first calls onRedeemMailIncorrect and
            // then dismisses; every other code is shown as a long Toast with the error's message.
            if (error.code == 400202) {
                runOnUiThread {
                    val alertDialog = AlertDialog.Builder(this)
                    alertDialog.setMessage(error.errorMessage)
                    alertDialog.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                        onRedeemMailIncorrect()
                        dialog.dismiss()

                    }
                    alertDialog.show()
                }
            } else {

                runOnUiThread {
                    Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun showConnectionErrorMessage(onMessageDismissed: () -> Unit) {
        if (!isFinishing) {
            runOnUiThread {
                // The dismissal callback fires however the snackbar goes away, so
                // onMessageDismissed runs once per shown message.
                snackBar(R.string.internet_connection_problem, connectionErrorContainer)
                        .addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                onMessageDismissed()
                            }
                        })
                        .show()
            }
        }
    }

    override fun showProgressDialog(message: String) {
        // An empty message falls back to the please_wait string: showProgressDialog("") shows that
        // text, while "Saving" is shown as is.
        dialog.setTitle(if (message.isEmpty()) getString(R.string.please_wait) else message)
        dialog.show()
    }

    override fun showSessionExpiredToast() {
        if (!isFinishing) {
            runOnUiThread {
                Toast.makeText(this, R.string.session_expired_message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun closeScreen() {
        navigatorImpl.closeScreen()
    }

    /**
     * Delegates straight to navigatorImpl, so the activity assigned here is the one every
     * forwarded navigation call starts from.
     */
    override var navigatorSource: Activity
        get() = navigatorImpl.navigatorSource
        set(value) {
            navigatorImpl.navigatorSource = value
        }

    open fun openCashBackOffers() {
        navigatorImpl.openCashBackOffers()
    }

    override fun openChargingScreen() {
        navigatorImpl.openChargingScreen()
    }

    override fun openChooseView() {
        navigatorImpl.openChooseView()
    }

    override fun openConfirmEmailScreen(type: String, value: String) {
        navigatorImpl.openConfirmEmailScreen(type, value)
    }

    override fun openConfirmPhoneScreen(type: String, value: String) {
        navigatorImpl.openConfirmPhoneScreen(type, value)
    }

    override fun openFaqScreen(appTermsMode: AppTermsMode) {
        navigatorImpl.openFaqScreen(appTermsMode)
    }

    override fun openHomeScreenAndClearBackStack() {
        navigatorImpl.openHomeScreenAndClearBackStack()
    }

    override fun openInterestScreen(isApp: Boolean) {
        navigatorImpl.openInterestScreen(isApp)
    }

    override fun openInviteFriendsScreen() {
        navigatorImpl.openInviteFriendsScreen()
    }

    override fun openLoginScreen() {
        navigatorImpl.openLoginScreen()
    }

    override fun openLoginScreen(requestCode: Int) {
        navigatorImpl.openLoginScreen(requestCode)
    }

    override fun openLoginScreenWithEmail(requestCode: Int, userEmail: String) {
        navigatorImpl.openLoginScreenWithEmail(requestCode, userEmail)
    }

    override fun setResultOk() {
        navigatorImpl.setResultOk()
    }
}
