package co.talnenex.cake.analytics.injection

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter
import co.talnenex.cake.cardstack.presenter.CardStackPresenter
import co.talnenex.cake.cardstack.view.CardStackView
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView

/**
 * The Watch tab: the home card stack (the host's placement), with the time spent on it tracked.
 */
class CardStackScreen(context: Context, attrs: AttributeSet? = null) :
    BaseMvpView<ScreenTrackingPresenter, LifecycleOwner>(context, attrs), Screen {

    private val cardStackView = CardStackView(context, null)

    init {
        addView(cardStackView)
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
            presenter.startTracking(this, AnalyticsEvent.TIME_ON_SCREEN_SWIPE_AND_EARN)
        }
    }

    fun cardStackPresenter(): CardStackPresenter = cardStackView.presenter

    override fun getTag(): String = "WatchView"

    // The host hands activity results to the current screen; View has a method of the same form.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        super<Screen>.onActivityResult(requestCode, resultCode, data)
}
