package co.talnenex.cake.appflow

import android.content.Context
import android.util.AttributeSet
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.welcome.view.CardStackWelcomeScreenView

/**
 * Lies over the home screen while the onboarding flow runs (the welcome card stack) and goes away
 * once the flow is finished.
 */
class AppFlowContainer(context: Context, attrs: AttributeSet?) :
    BaseMvpView<AppFlowPresenter, AppFlowContainer>(context, attrs) {

    val welcomeCardStackView by lazy { CardStackWelcomeScreenView(context, null) }

    init {
        visibility = GONE
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
    }

    fun showFlow() {
        if (welcomeCardStackView.parent == null) {
            addView(welcomeCardStackView)
        }
        visibility = VISIBLE
        welcomeCardStackView.requestCardStack()
    }

    fun hideFlow() {
        visibility = GONE
        removeAllViews()
    }

    /**
     * The welcome stack is the flow's only screen, so advancing past it ends the flow too.
     */
    fun finishFlow() = presenter.onFlowFinished()

    fun advanceFlow() = presenter.onFlowFinished()

    fun onScreenPaused() {
        if (welcomeCardStackView.parent != null) welcomeCardStackView.onPause()
    }

    fun onScreenResumed() {
        if (welcomeCardStackView.parent != null) welcomeCardStackView.onResume()
    }
}
