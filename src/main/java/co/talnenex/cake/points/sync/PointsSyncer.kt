package co.talnenex.cake.points.sync

import androidx.lifecycle.LiveData
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.common.cache.PointsCache
import co.talnenex.cake.pointsbar.model.PointsModel
import co.talnenex.cake.pointsbar.model.PointsUpdate
import co.talnenex.cake.utils.PreferencesManager
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Keeps the stored points in step with the server and the points update relay: while a user is
 * logged in, each execute and each announced amount store the bank that the server answers (an
 * amount the server doesn't answer for is added to the bank and, when positive, to the all-time
 * total), reported as the current coins. Readers get the stored points as LiveData.
 */
class PointsSyncer(
    private val userService: UserService,
    private val preferencesManager: PreferencesManager,
    private val pointsCache: PointsCache,
    private val analyticsTracker: AnalyticsTracker,
    pointsUpdateRelay: PublishRelay<PointsUpdate>
) {

    @Volatile
    private var current: PointsModel? = null

    init {
        execute().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ points -> points.observeForever { current = it } }, Timber::e)
        pointsUpdateRelay
            .filter { preferencesManager.hasToken }
            .observeOn(Schedulers.io())
            .subscribe({ update ->
                // The server's bank already holds an announced amount; without its answer the
                // amount is added here.
                try {
                    save(PointsModel.fromApiModel(userService.getPoints(preferencesManager.userId).blockingFirst()))
                } catch (e: Exception) {
                    add(update.points)
                }
            }, Timber::e)
    }

    @Synchronized
    private fun add(amount: Int) {
        val before = current ?: PointsModel()
        save(PointsModel(before.bankPoints + amount, before.allTimePoints + maxOf(amount, 0)))
    }

    @Synchronized
    private fun save(points: PointsModel) {
        current = points
        pointsCache.savePoints(points)
        analyticsTracker.updateCurrentCoins(points.bankPoints.toString())
    }

    /** A failed fetch leaves the stored points as they are; the result comes on the main thread. */
    fun execute(): Observable<LiveData<PointsModel>> =
        (if (preferencesManager.hasToken) fetch() else Completable.complete())
            .andThen(Observable.defer { pointsCache.getPointsObservable(POINTS_ID) })
            .observeOn(AndroidSchedulers.mainThread())

    private fun fetch(): Completable = userService.getPoints(preferencesManager.userId)
        .subscribeOn(Schedulers.io())
        .doOnNext { save(PointsModel.fromApiModel(it)) }
        .ignoreElements()
        .doOnError(Timber::e)
        .onErrorComplete()

    companion object {
        private const val POINTS_ID = 1
    }
}
