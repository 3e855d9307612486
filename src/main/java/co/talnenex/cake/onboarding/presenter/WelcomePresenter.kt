/*
 * Routes the welcome screen's choice to the attached view.
 */
package co.talnenex.cake.onboarding.presenter

import co.talnenex.cake.Route
import co.talnenex.cake.auth.screen.BaseScreenView
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject

class WelcomePresenter @Inject constructor(
    private val preferences: PreferencesManager): BasePresenter<BaseScreenView>() {



    /**
     * LOGIN opens the login screen and SIGN_UP opens onboarding. Other routes, or a missing
     * target, do nothing.
     */
    fun openScreenFor(type: Route) {
        when (type) {
            Route.LOGIN -> target?.openLoginScreen()
            Route.SIGN_UP -> target?.openOnBoardScreen()
            else -> {}
        }
    }
}
