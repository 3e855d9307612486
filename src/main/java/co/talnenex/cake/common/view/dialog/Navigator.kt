/*
 * A contract for activity-level navigation: each method opens screens, closes the current one or
 * sets its result, always relative to navigatorSource. That property has to be set before any
 * method is called.
 */
package co.talnenex.cake.common.view.dialog

import android.app.Activity
import co.talnenex.cake.appterms.presenter.AppTermsMode

interface Navigator {

    fun closeScreen()

    fun openChangePasswordScreen()

    fun openChargingScreen()

    fun openChooseView()

    fun openConfirmEmailScreen(type: String, value: String)

    fun openConfirmPhoneScreen(type: String, value: String)

    fun openFaqScreen(appTermsMode: AppTermsMode)

    fun openHomeScreenAndClearBackStack()

    fun openInterestScreen(mode: Boolean)

    fun openInviteFriendsScreen()

    fun openLoginScreen()

    fun openLoginScreen(requestCode: Int)

    fun openLoginScreenAndClearTheStack()

    fun openLoginScreenWithEmail(requestCode: Int, userEmail: String)

    fun openOnBoardScreen()

    fun openSense360ScreenAndClearBackStack(type: String)

    fun openSpecialBonusView()

    fun setResultOk()

    /**
     * The activity every call works from; it is both the Intent context and the activity that
     * starts, finishes or sets a result.
     */
    var navigatorSource: Activity
}
