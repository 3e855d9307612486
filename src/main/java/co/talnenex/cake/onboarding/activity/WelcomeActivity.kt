/*
 * The welcome screen offers sign-up and login entry points. Each tap asks the injected
 * WelcomePresenter to open the screen for the matching Route. The login entry is hidden when
 * preferencesManager.isCurrent is true.
 */
package co.talnenex.cake.onboarding.activity

import android.os.Bundle
import android.view.View

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.Route
import co.talnenex.cake.auth.screen.BaseScreenView
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.onboarding.presenter.WelcomePresenter
import co.talnenex.cake.utils.PreferencesManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_welcome.*

class WelcomeActivity : BaseActivity<WelcomePresenter, BaseScreenView>(), BaseScreenView {
    @Inject
    lateinit var welcomePresenter: WelcomePresenter

    @Inject
    lateinit var preferencesManager: PreferencesManager

    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun getViewResourceId(): Int {
        return R.layout.activity_welcome
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // Binds this activity to the presenter before the click listeners below can call
        // openScreenFor.
        welcomePresenter.takeTarget(this)
        sign_up_layout.setOnClickListener { welcomePresenter.openScreenFor(Route.SIGN_UP) }
        login.setOnClickListener { welcomePresenter.openScreenFor(Route.LOGIN) }

        // INVISIBLE rather than GONE, so the sign-up layout keeps its position.
        if (preferencesManager.isCurrent) login.visibility = View.INVISIBLE
    }
}
