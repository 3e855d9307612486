/*
 * Defines the Sense360 view contract as one interface that combines lifecycle ownership, BaseView,
 * Navigator and the Sense360Listener callbacks, so a single implementing object fills all four
 * roles. Members marked override restate a supertype's declaration unchanged. initViewPager,
 * openOnBoardScreenAndClearBackStack, openWelcomeScreenAndClearBackStack, rout and
 * openCashBackOffers are declared here for the first time.
 */
package co.talnenex.cake.sense360.target

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.Route
import co.talnenex.cake.appterms.presenter.AppTermsMode
import co.talnenex.cake.common.view.BaseView
import co.talnenex.cake.common.view.dialog.Navigator

 interface Sense360Target : LifecycleOwner, BaseView, Navigator, Sense360Listener {
    fun initViewPager(data: Pair<String, Boolean>)
    override fun openHomeScreenAndClearBackStack()
    fun openOnBoardScreenAndClearBackStack()
    fun openWelcomeScreenAndClearBackStack()
    fun rout(routType: Route)
    override fun openInviteFriendsScreen()
    fun openCashBackOffers()
    override fun openInterestScreen(fbConnected: Boolean)
    override fun setResultOk()
    override fun openSense360ScreenAndClearBackStack(source: String)
    override fun openOnBoardScreen()
    override fun openFaqScreen(appTermsMode: AppTermsMode)
    override fun openChooseView()
    override fun openLoginScreen(requestCode: Int)
    override fun openConfirmPhoneScreen(phone: String, password: String)
    override fun openChangePasswordScreen()
    override fun openConfirmEmailScreen(email: String, password: String)
    override fun openSpecialBonusView()
    override fun openLoginScreen()
    override fun openLoginScreenAndClearTheStack()
    override fun openChargingScreen()
    override fun openLoginScreenWithEmail(sign_up_error_code: Int, email: String)
    override fun showProgressDialog(message: String)
    override fun closeProgressDialog()
    override fun closeScreen()
    /**
     * Redeclared as a mutable property, as a supertype requires, so the implementer must provide
     * both a getter and a setter.
     */
    override var navigatorSource: Activity

}
