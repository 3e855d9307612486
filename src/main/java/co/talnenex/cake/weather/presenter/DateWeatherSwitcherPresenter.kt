package co.talnenex.cake.weather.presenter

import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.utils.TimerFactory
import co.talnenex.cake.weatherui.contract.DateWeatherSwitcherMvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DateWeatherSwitcherPresenter @Inject constructor(private val timerProvider: TimerFactory) : BasePresenter<DateWeatherSwitcherMvpView>() {

    /**
     * Kept so onPause can stop the timer.
     */
    private var timerSubscription: Disposable? = null

    override fun onResume() {
        try {
            // Ticks at once and then every 5 seconds. Tick 0 shows the date, tick 1 the weather,
            // and so on, so the two swap every 5 seconds. An error becomes one final odd tick,
            // which leaves the weather shown.
            timerSubscription = addSubscription(timerProvider.periodicTicks(0L, 5L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(Function<Throwable, Long> { 1L })
                    .subscribe(Consumer<Long> { tick ->
                        if (tick.toInt() % 2 == 1) {
                            target?.hideDateViews()
                            target?.showWeather()
                        } else {
                            target?.hideWeather()
                            target?.showDateViews()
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
