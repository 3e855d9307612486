package co.talnenex.cake.splash.activity

import android.os.Bundle
import android.os.CountDownTimer
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.Route
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.splash.presenter.SplashPresenter
import co.talnenex.cake.screen.ScreenRouter
import javax.inject.Inject

class SplashActivity : BaseActivity<SplashPresenter, ScreenRouter>(), ScreenRouter {

    // Once the splash delay is over, the presenter decides which screen comes next
    private val countDownTimer = object : CountDownTimer(5000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            // The timer is not tied to the activity lifecycle, so it can fire after the splash is
            // already closing; routing is skipped then.
            if (!isFinishing) splashPresenter.checkCurrentUser()
        }
    }

    @Inject lateinit var splashPresenter: SplashPresenter

    override fun getViewResourceId(): Int = R.layout.activity_splash

    override fun inject() = ChargerPay.getAppComponent().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The target is attached before the timer starts, so the presenter can route when the
        // timer fires.
        splashPresenter.takeTarget(this)
        countDownTimer.start()
    }

    /**
     * Every route except FINISH opens the next screen and then finishes the splash, so Back never
     * returns here. FINISH only closes it.
     */
    override fun rout(routType: Route) {
        when (routType) {
            Route.HOME -> {
                openHomeScreenAndClearBackStack()
                finish()
            }
            Route.SIGN_UP -> {
                openOnBoardScreen()
                finish()
            }
            Route.EMAIL_VERIFY -> {
                openConfirmEmailScreen("login", "")
                finish()
            }
            Route.PHONE_VERIFY -> {
                openConfirmPhoneScreen("login", "")
                finish()
            }
            Route.SENSE_360 -> {
                openSense360ScreenAndClearBackStack("login")
                finish()
            }
            Route.WELCOME_SCREEN -> {
                openWelcomeScreenAndClearBackStack()
                finish()
            }
            Route.LOGIN -> {
                openLoginScreen()
                finish()
            }
            Route.FINISH -> finish()
        }
    }
}
