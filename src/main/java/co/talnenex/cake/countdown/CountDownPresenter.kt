package co.talnenex.cake.countdown

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.view.Finishable
import co.talnenex.cake.common.view.dialog.Navigator
import co.talnenex.cake.utils.TimerFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

interface CountDownScreen : LifecycleOwner, Navigator, Finishable {
    fun showSecondsLeft(seconds: Long)
}

/**
 * Counts the config's plug-in delay down and then opens the charging screen, unless cancelled.
 */
class CountDownPresenter @Inject constructor(
    private val appConfig: AppConfig,
    private val timerFactory: TimerFactory,
    private val analyticsTracker: AnalyticsTracker
) : BasePresenter<CountDownScreen>() {

    override fun onStart() {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(appConfig.getCurrentConfig().plugInDelayMillis)
        addSubscription(timerFactory.countdown(seconds)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ secondsLeft ->
                target?.showSecondsLeft(secondsLeft)
                if (secondsLeft <= 0) target?.openChargingScreen()
            }, { Timber.e(it) }))
    }

    fun onCancelClicked() {
        analyticsTracker.trackCancelChargingCountdownClick()
        target?.finish()
    }
}
