package co.talnenex.cake.weather.presenter

import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.utils.TimerFactory
import co.talnenex.cake.weather.view2.WeatherActions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DateWeatherSwitcherPresenter @Inject constructor(private val timerProvider: TimerFactory) : BasePresenter<WeatherActions>() {

    /**
     * Kept so onPause can stop the timer.
     */
    private var timerSubscription: Disposable? = null

    override fun onResume() {
        try {
            // Ticks at once and then every 5 seconds. Tick 0 grants and resumes, tick 1 pauses and
            // retries, and so on, so the two states swap every 5 seconds. An error becomes one
            // final odd tick, which leaves the paused state.
            timerSubscription = addSubscription(timerProvider.periodicTicks(0L, 5L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(Function<Throwable, Long> { 1L })
                    .subscribe(Consumer<Long> { tick ->
                        if (tick.toInt() % 2 == 1) {
                            target?.onPause()
                            target?.onRetry()
                        } else {
                            target?.onPermissionGranted()
                            target?.onResume()
                        }
                    }, Consumer<Throwable>(Timber::e)))
        } catch (e: IllegalArgumentException) {
        }
    }

    override fun onPause() {
        // The next onResume starts again from tick 0.
        timerSubscription?.dispose()
        timerSubscription = null
    }

}
