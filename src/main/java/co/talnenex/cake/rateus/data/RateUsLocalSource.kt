/*
 * Wraps the database's rate-us DAO to insert an entry, clear all entries and read them back as an
 * Observable.
 */
package co.talnenex.cake.rateus.data

import co.talnenex.cake.database.AppDatabase
import co.talnenex.cake.rateus.entity.RateUsEntity
import io.reactivex.Observable
import javax.inject.Inject

class RateUsLocalSource @Inject constructor(private val database: AppDatabase) {

    fun saveRateUs(rateUs : RateUsEntity){
        return database.rateUsDao().insert(rateUs)
    }

    fun clearRateUs(){
        return database.rateUsDao().clear()
    }

    /**
     * The read happens at call time, not on subscription, because Observable.just takes an already
     * computed value. A null result or any exception becomes an empty list.
     */
    fun getRateUs(): Observable<List<RateUsEntity?>>{
        return try {
            Observable.just(database.run { rateUsDao().getAll()} ?: listOf())
        } catch (e: Exception) {
            Observable.just(listOf())
        }
    }

}
