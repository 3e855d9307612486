/*
 * Exposes the points record with a given id as LiveData wrapped in an Observable, and saves points
 * through the points DAO. If the DAO call throws, it returns a MutableLiveData that posts a
 * default PointsModel instead, so observers still receive a value.
 */
package co.talnenex.cake.common.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.talnenex.cake.database.AppDatabase
import co.talnenex.cake.pointsbar.model.PointsModel
import io.reactivex.Observable
import javax.inject.Inject

class PointsCache @Inject constructor(private val mDatabase: AppDatabase) {

    fun getPointsObservable(id: Int): Observable<LiveData<PointsModel>> {
        val points: Observable<LiveData<PointsModel>> = try {
            Observable.just(mDatabase.pointsDao().getItem(id))
        } catch (ignored: Exception) {
            val data = MutableLiveData<PointsModel>()
            // postValue delivers on the main thread later, so observers see the default
            // asynchronously.
            data.postValue(PointsModel())
            Observable.just(data)
        }

        return points
    }

    fun savePoints(item: PointsModel) {
        mDatabase.pointsDao().insert(item)
    }
}
