package co.talnenex.cake.splash.presenter

import co.talnenex.cake.Route
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.User
import co.talnenex.cake.servicies.LockPhoneServiceController
import co.talnenex.cake.user.UserRepository
import co.talnenex.cake.screen.ScreenRouter
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.functions.Consumer
import javax.inject.Inject

class SplashPresenter @Inject constructor (
        private val preferencesManager: PreferencesManager,
        private val currentUserCheck: UserRepository,
        private val lockServiceController: LockPhoneServiceController
) : BasePresenter<ScreenRouter>() {

    /**
     * The lock service is started for every current user before routing. An unregistered user with
     * firstRun 0 gets firstRun set to 1 and the app is closed, so the next launch goes to sign-up.
     */
    private fun routeOnUserStatus(isRegUser: Boolean, counter: Int) {
        lockServiceController.startForegroundServiceCheck()
        when {
            isRegUser -> routeByTokenState()
            counter != 0 -> target?.rout(Route.SIGN_UP)
            else -> {
                preferencesManager.firstRun = 1
                target?.rout(Route.FINISH)
            }
        }
    }

    /**
     * Branch order matters: with a token and neither check done, email verification is asked for
     * before phone. HOME needs a token, both checks and Sense360 watched.
     */
    private fun routeByTokenState() {
        when {
            preferencesManager.hasToken && preferencesManager.verifyEmail && preferencesManager.verifyPhone && !preferencesManager.isSense360Wathed -> target?.rout(Route.SENSE_360)
            !preferencesManager.hasToken -> target?.rout(Route.WELCOME_SCREEN)
            preferencesManager.hasToken && !preferencesManager.verifyEmail -> target?.rout(Route.EMAIL_VERIFY)
            preferencesManager.hasToken && !preferencesManager.verifyPhone -> target?.rout(Route.PHONE_VERIFY)
            preferencesManager.hasToken && preferencesManager.isSense360Wathed && preferencesManager.verifyEmail && preferencesManager.verifyPhone -> target?.rout(Route.HOME)
            else -> target?.rout(Route.WELCOME_SCREEN)
        }
    }

    /**
     * A user who is not current, or a failed fetch, falls back to token-based routing and does not
     * start the lock service.
     */
    fun checkCurrentUser() {
        addSubscription(
                currentUserCheck.fetchCurrentUser()
                        .subscribe(Consumer<User> { currentUser ->
                            if (currentUser.isCurrent) {
                                routeOnUserStatus(currentUser.isReg, preferencesManager.firstRun)
                            } else {
                                routeByTokenState()
                            }
                        },
                                Consumer<Throwable> { error ->
                                    routeByTokenState()
                                })
        )
    }
}
