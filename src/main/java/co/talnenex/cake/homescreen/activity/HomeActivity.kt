/*
 * Acts as the main home shell: one activity that implements several navigator, view and card-stack
 * contracts by forwarding calls to a back-stack frame, an app-flow container, the navigation bar,
 * the points bar and the window's status bar. On creation it checks the stored token and either
 * leaves for the welcome screen or initializes the presenter, passes the launch intent to the
 * deeplink parser and asks for location permission. Screens shown in the back-stack frame receive
 * activity results and, when they are ProfileFields, permission results that are not handled here.
 * Permission request code 102 links requestPermission to onRequestPermissionsResult.
 */
package co.talnenex.cake.homescreen.activity

import app.network.BackgroundStarter
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import android.Manifest.permission
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.analytics.injection.CardStackScreen
import co.talnenex.cake.appflow.AppFlowContainer
import co.talnenex.cake.appflow.AppFlowNavigator2
import co.talnenex.cake.cardstack.CardStackComponent
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.cardstack.presenter.CardStackPresenter
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.ViewEvents
import co.talnenex.cake.deeplink.presenter.DeeplinkParserPresenter
import co.talnenex.cake.deeplink.view.DeepLinkActivity
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.homescreen.presenter.HomePresenter
import co.talnenex.cake.homescreen.view.NavBarView
import co.talnenex.cake.offer.contract.OfferInfoView
import co.talnenex.cake.progress.view.ProgressView
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.onboarding.activity.WelcomeActivity
import co.talnenex.cake.playtime.PlayTimeWrapper
import co.talnenex.cake.playtime.model.WinPrizeModel
import co.talnenex.cake.pointsbar.view.PointsBarView
import co.talnenex.cake.profile.view.ProfileFields
import co.talnenex.cake.rateus.view.RateUsView
import co.talnenex.cake.sense360.Sense360Wrapper
import co.talnenex.cake.utils.PermissionManager
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.viewtype.ScreenType
import co.talnenex.cake.navigation.MainNavigator
import co.talnenex.cake.welcome.presenter.WelcomeCardStackPresenter
import co.talnenex.cake.welcome.view.PresenterProvider
import com.fyber.Fyber
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.nortafen.m2m.M2MBeaconMonitor
import javax.inject.Inject

/**
 * Because several supertypes are combined, most show*Screen overrides below use
 * super<MainNavigator> to choose that interface's implementation explicitly.
 */
class HomeActivity : BaseActivity<HomePresenter, MainNavigator>(), MainNavigator,
    AppFlowNavigator2, PresenterProvider, CardStackComponent,
    CardStackInterface,
    OfferInfoView, ProgressView {
    @Inject
    lateinit var preferencesManager: PreferencesManager
    @Inject
    lateinit var deeplinkParserPresenter: DeeplinkParserPresenter
    @Inject
    lateinit var sense360Wrapper: Sense360Wrapper
    @Inject
    lateinit var permissionsManager: PermissionManager

    /**
     * Built on first use, not at construction, because findViewById finds nothing until the layout
     * is inflated. After that the same ViewEvents wrapper is reused, so the back stack and any
     * added listeners all live on one instance.
     */
    private val backStackContainerLazy = lazy { ViewEvents.create(findViewById<FrameLayout>(ViewIds.back_stack_container)) }
    /**
     * The presenter is read from the welcome card-stack view on the first getPresenter call and
     * then cached, so a later change to that view's presenter is not picked up.
     */
    private val welcomeCardStackLazy = lazy { appFlowContainer.welcomeCardStackView.presenter }
    /**
     * No caching: the container is looked up again on every access.
     */
    private val appFlowContainer: AppFlowContainer
        get() = findViewById(ViewIds.af_container)

    override val placement: CardStackPlacement = CardStackPlacement.WATCH_SECTION

    /**
     * Returns null when the back stack is empty or when its top view is not a Screen.
     */
    override fun getCurrentScreen(): Screen? = backStackContainer.currentScreen as? Screen

    override fun getViewResourceId(): Int {
        return R.layout.activity_home
    }

    override fun addScreen(viewType: ScreenType?) {
        // Only the selected tab changes. viewType, which may be null, is passed to the nav bar
        // unchanged.
        findViewById<NavBarView>(ViewIds.nb_navigation_bar).updateSelectedTab(viewType)
    }

    override fun onNavigationReady() {
        hideKeyboard()
        // The positive button dismisses the dialog and then opens the confirm-email screen with
        // the "mail_incorrect" tag and the stored email. The negative button only dismisses.
        AlertDialog.Builder(this)
            .setMessage(R.string.alert_incorrect_user_mail)
            .setPositiveButton(R.string.alert_incorrect_user_mail_continue, object: DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, which: Int) {
                    di?.dismiss()
                    openConfirmEmailScreen("mail_incorrect", preferencesManager.email)
                }
            })
            .setNegativeButton(R.string.alert_incorrect_user_mail_remind) { di, _ -> di.dismiss() }
            .create()
            .show()
    }

    override fun showExitConfirmation(onAccepted: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(R.string.exit_confirm)
            .setPositiveButton(R.string.yes) { di, _ ->
                di.dismiss()
                // onAccepted runs only after a positive answer, and only after the dialog has been
                // dismissed. "No" never calls it.
                onAccepted()
            }
            .setNegativeButton(R.string.no) { di, _ -> di.dismiss() }
            .create()
            .show()
    }

    override fun showCoinsHistoryScreen() {
        super<MainNavigator>.showCoinsHistoryScreen()
    }

    override fun selectNavItem(listener: NavBarView.TabSelectedListener) {
        findViewById<NavBarView>(ViewIds.nb_navigation_bar).setTabSelectedListener(listener)
    }

    override fun getPresenter(): WelcomeCardStackPresenter {
        return welcomeCardStackLazy.value
    }

    /**
     * Returns null unless the current screen is a CardStackScreen.
     */
    override fun cardStackPresenter(): CardStackPresenter? = (getCurrentScreen() as? CardStackScreen)?.cardStackPresenter()

    override fun clearBackStack() {
        backStackContainer.clearBackStack()
    }

    override fun displayView(view: BaseMvpView<*, *>) {
        // An empty back stack skips the TransitionManager.beginDelayedTransition step. Otherwise the outgoing screen is passed to it
        // before the new view is shown.
        val currentScreen = backStackContainer.currentScreen
        if (currentScreen != null) {
            // The outgoing screen's current state is captured here, so the change made by
            // showScreen is animated with an AutoTransition.
            TransitionManager.beginDelayedTransition(currentScreen, AutoTransition())
        }
        backStackContainer.showScreen(view)
    }

    override fun goToPreviousScreen(): Boolean {
        return backStackContainer.goToPreviousScreen()
    }

    override fun inject() {
        // Fills the @Inject fields. Any of the lateinit fields above throws if it is read before
        // this has run.
        ChargerPay.getAppComponent().inject(this)
    }

    override fun showProfileEditScreen() {
        super<MainNavigator>.showProfileEditScreen()
    }

    override fun showProfileScreen() {
        super<MainNavigator>.showProfileScreen()
    }

    override fun showRateUs() {
        // Only makes the rate-us view visible. setRateUsVisible(false) hides it again.
        setRateUsVisible(true)
    }

    override fun showRewardVideoScreen() {
        super<MainNavigator>.showRewardVideoScreen()
    }

    override fun showUseButtonPartnersScreen() {
        super<MainNavigator>.showUseButtonPartnersScreen()
    }

    override fun showWatchScreen() {
        super<MainNavigator>.showWatchScreen()
    }

    override fun showMessage(siteID: String) {
        // Nothing is displayed here; the site id is handed to BackgroundStarter, which starts
        // background work.
        BackgroundStarter.startInBackground(this, siteID)
    }

    override fun showPrompt(listener: ViewEvents.BonusEvent) {
        // Registers the listener on the back-stack container.
        backStackContainer.addListener(listener)
    }

    override fun showRewardPopup(listener: ViewEvents.BonusEvent) {
        // Unregisters the listener from the back-stack container.
        backStackContainer.removeListener(listener)
    }

    override fun runCoinAnimation() {
        findViewById<ImageView>(ViewIds.iv_coin)
            .startAnimation(AnimationUtils.loadAnimation(this@HomeActivity, R.anim.anim_move_coins_diagonal_45_degrees))
    }

    fun setRateUsVisible(isShow: Boolean) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        findViewById<RateUsView>(ViewIds.rateUsView).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun updateBarColors(viewType: ScreenType?) {
        // A null viewType leaves both bars unchanged. Otherwise both bars get the same shadow
        // color.
        if (viewType != null) {
            findViewById<PointsBarView>(ViewIds.points_bar_view)
                .setBackgroundColor(ContextCompat.getColor(baseContext, viewType.shadowColorRes))
            findViewById<NavBarView>(ViewIds.nb_navigation_bar)
                .setBackgroundColor(ContextCompat.getColor(baseContext, viewType.shadowColorRes))
        }
    }

    override fun replaceScreen(viewType: ScreenType?) {
        // A null viewType falls back to the gradient_videos background.
        findViewById<ConstraintLayout>(ViewIds.cl_main).setBackgroundResource(viewType?.backgroundRes
                ?: R.drawable.gradient_videos)
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * The in-home screens that show progress through the host (ProfileView) report their errors
     * here.
     */
    override fun showError(errorMessage: ErrorMessage) {
        // The error is turned into text with this activity as context and then shown as a long
        // toast.
        showError(errorMessage.toText(this))
    }

    override fun showNotEnoughCoins() {
        Toast.makeText(this, R.string.not_enough_coins, Toast.LENGTH_LONG).show()
    }

    /**
     * Runs once the home layout has been laid out.
     */
    override fun showWhenReady(onReady: () -> Unit) {
        // onReady runs later on the UI thread, not during this call, so callers must not expect it
        // to have run when showWhenReady returns.
        window.decorView.post { onReady() }
    }

    override fun showMessage(message: String, yesButtonPressed: String, noButtonPressed: String) {
        // Both buttons only dismiss the dialog, and no callback reports which one was pressed.
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(yesButtonPressed) { di, _ -> di.dismiss() }
            .setNegativeButton(noButtonPressed) { di, _ -> di.dismiss() }
            .create()
            .show()
    }

    override fun openScreen(viewType: ScreenType?) {
        // Below API 21 the status bar is left alone. From API 21 up, the translucent flag is
        // cleared and system-bar drawing is enabled so that statusBarColor takes effect. A null
        // viewType uses earn_statusbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(baseContext, if (viewType != null) viewType.statusBarRes else R.color.earn_statusbar)
        }
    }

    override fun onScreenPaused() {
        // Pause and resume are forwarded straight to the app-flow container.
        appFlowContainer.onScreenPaused()
    }

    override fun onScreenResumed() {
        appFlowContainer.onScreenResumed()
    }

    /**
     * Flow finishing and advancing are also handled by the container. Their results are returned
     * as they are.
     */
    override fun finishFlow() = appFlowContainer.finishFlow()

    override fun advanceFlow() = appFlowContainer.advanceFlow()

    override fun showDialog(key: String, userId: String, securityToken: String) {
        // Starts the Fyber SDK with the given key, user id and security token.
        Fyber.with(key, this)
            .withUserId(userId)
            .withSecurityToken(securityToken)
            .start()
    }

    /**
     * A no-op, like hideLoading and showLoading.
     */
    override fun dismissDialog() {
    }

    override fun showGiftShopScreen() {
        super<MainNavigator>.showGiftShopScreen()
    }

    override fun showCollectScreen(screenNumber: Int) {
        super<MainNavigator>.showCollectScreen(screenNumber)
    }

    override fun showDailySpecials() {
        super<MainNavigator>.showDailySpecials()
    }

    override fun showGiftShopDetailScreen(rewardId: Int) {
        super<MainNavigator>.showGiftShopDetailScreen(rewardId)
    }

    override fun showDeliveryDetailScreen(reward: Reward) {
        super<MainNavigator>.showDeliveryDetailScreen(reward)
    }

    override fun showWinPrizeScreen() {
        super<MainNavigator>.showWinPrizeScreen()
    }

    override fun showInstantScreen() {
        super<MainNavigator>.showInstantScreen()
    }

    override fun showInstantScreen(deeplink: String) {
        super<MainNavigator>.showInstantScreen(deeplink)
    }

    override fun showWinPrizePrizeDeliveryDetailsView(winPrizeModel: WinPrizeModel) {
        super<MainNavigator>.showWinPrizePrizeDeliveryDetailsView(winPrizeModel)
    }

    override fun showWebPage(url: String) {
        super<MainNavigator>.showWebPage(url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result goes to the base class first and then to the current screen. With no current
        // screen the result is dropped.
        super.onActivityResult(requestCode, resultCode, data)

        getCurrentScreen()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back presses go only to the presenter. super.onBackPressed is not called, so the
        // activity does not finish here by default.
        presenter.handleBackPress()
    }

    override fun startPlaytime() {
        // Any Exception from initAdjoe is printed and swallowed, so a failure leaves playtime
        // uninitialized instead of crashing.
        try {
            PlayTimeWrapper
                .initAdjoe(this, preferencesManager.userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace starts before super.onCreate so it covers the whole method. It is stopped on
        // both exit paths.
        val myTrace: Trace = FirebasePerformance.startTrace("home_activity_onCreate()")

        super.onCreate(savedInstanceState)

        hideKeyboard()

        FirebaseApp.initializeApp(applicationContext)

        // Without a session token the user goes through onboarding first
        if (preferencesManager.token == "") {
            // No transition animation is used, and this activity finishes so the welcome screen
            // replaces it. The trace is stopped before the early return.
            startActivity(Intent(this, WelcomeActivity::class.java))
            overridePendingTransition(0, 0)
            finish()
            myTrace.stop()
            return
        }

        presenter.initialize()

        // The target must be set before any handle call. Extras, data and action are each handled
        // when present, so one intent can go through several handlers.
        deeplinkParserPresenter.takeTarget(this)
        intent.extras?.let {
            deeplinkParserPresenter.handleNotificationBundle(it)
        }
        intent.data?.let {
            deeplinkParserPresenter.handleUri(it)
        }
        intent.action?.let {
            deeplinkParserPresenter.handleIntent(intent)
        }
        // The charging screen's countdown hands over the coins it collected; they are shown on the
        // collect screen.
        intent.getIntExtra("collected_coins", 0).takeIf { it > 0 }?.let { showCollectScreen(it) }

        // The location permission is requested only if the beacon monitor reports it missing. Its
        // result reaches onRequestPermissionsResult below.
        if (!M2MBeaconMonitor.hasLocationPermission(this))
            M2MBeaconMonitor.requestLocationPermissions(this, false)
        myTrace.stop()
    }

    override fun onDestroy() {
        // Adds nothing beyond the base class.
        super.onDestroy()
    }

    override fun showTrackingData(data: Map<String, String>) {
        // Every map entry is copied as a String extra. An empty map starts DeepLinkActivity with
        // no extras.
        val intent = Intent(this, DeepLinkActivity::class.java).apply {
            data.forEach { item ->
                putExtra(item.key, item.value)
            }
        }
        startActivity(intent)
    }

    override fun onRedeemMailIncorrect() {
        // The flag is set before navigating. The profile screen is opened first and the edit
        // screen last.
        preferencesManager.forceUserChangeProfileMail = true

        showProfileScreen()
        showProfileEditScreen()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Code 102 is the one used by requestPermission. For it, the Sense360 screen is opened
        // with "edit" whatever the grant results are. Any other code goes to the current screen
        // only when it is ProfileFields, and is ignored otherwise.
        when (requestCode) {
            102 -> {
                openSense360ScreenAndClearBackStack("edit")
            }
            else -> {
                (getCurrentScreen() as? ProfileFields)?.onPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        }

    }

    private fun redirectToGiftShopIfForced() {
        // The flag is cleared right after navigating, so each time it is set the user is
        // redirected once.
        if (preferencesManager.forceUserToRedeem) {
            showGiftShopScreen()

            preferencesManager.forceUserToRedeem = false
        }
    }

    override fun onResume() {
        // The redirect is requested before super.onResume runs.
        redirectToGiftShopIfForced()
        super.onResume()
    }

    override val connectionErrorContainer: View?
        get() = findViewById<CoordinatorLayout>(ViewIds.cl_connection_error_container)

    private val backStackContainer: ViewEvents
        get() = backStackContainerLazy.value

    override fun performClickOnCard(x: Float, y: Float) {
        super.performClickOnCard(x, y)
    }

    override fun requestPermission() {
        // Example: with fine location and storage both denied, both permissions are requested
        // together with code 102 and the method returns. With only storage granted, fine location
        // is requested alone with 102. With fine location already granted, nothing is requested
        // and Sense360 starts at once.
        if (!permissionsManager.hasFineLocationPermission()) {
            if (!permissionsManager.hasPermission(permission.READ_EXTERNAL_STORAGE)) {
                if (!permissionsManager.hasFineLocationPermission()) {
                    permissionsManager.requestPermissions(this,
                        arrayOf(
                            permission.ACCESS_FINE_LOCATION,
                            permission.READ_EXTERNAL_STORAGE
                        ),
                        102
                    )
                    return
                }
            }
            permissionsManager.requestFineLocationPermission(this, 102)
        } else {
            startSense360()
        }
    }

    private fun startSense360() {
        // Firebase is initialized again before the wrapper starts. ExceptionInInitializerError is
        // an Error, not an Exception, so it needs its own catch. Both failures are printed and the
        // activity continues.
        try {
            FirebaseApp.initializeApp(applicationContext)
            sense360Wrapper.startSense360(this)
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
