/*
 * Creates RxJava interval and timer Observables for countdowns, repeating ticks and one-shot
 * delays. The last two emit on the Android main thread.
 */
package co.talnenex.cake.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TimerFactory @Inject constructor() {

    /**
     * Emits time+1 values counting down to zero, the first one immediately. For example, time=3
     * emits 3, 2, 1, 0 and then completes. No scheduler is given, so it runs on interval's default
     * computation scheduler.
     */
    fun countdown(time: Long, timeUnit: TimeUnit = TimeUnit.SECONDS, period: Long = 1): Observable<Long> =
            Observable.interval(0L, period, timeUnit)
                    .take(time + 1)
                    .map { time - it }

    fun periodicTicks(initialDelay: Long, period: Long, timeUnit: TimeUnit): Observable<Long> =
            Observable.interval(initialDelay, period, timeUnit, AndroidSchedulers.mainThread())

    fun delayedTimer(delay: Long, timeUnit: TimeUnit): Observable<Long> = Observable.timer(delay, timeUnit, AndroidSchedulers.mainThread())
}
