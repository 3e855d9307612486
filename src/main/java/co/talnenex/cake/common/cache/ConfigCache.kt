/*
 * Reads and saves the single Config record through the database's config DAO, and reports each
 * read attempt to the event tracker. The config property wraps readConfig in an Observable.
 * readConfig falls back to a default Config when the record is missing or the DAO throws.
 * saveConfig inserts without catching errors.
 */
package co.talnenex.cake.common.cache

import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.EventTracker
import co.talnenex.cake.common.model.Config
import co.talnenex.cake.database.AppDatabase
import io.reactivex.Observable
import javax.inject.Inject

class ConfigCache @Inject constructor(
    private val mDatabase: AppDatabase,
    private val mAnalyticsTracker: EventTracker
) {

    /**
     * Nothing is kept in memory. Each access calls readConfig again and wraps its result.
     */
    val config: Observable<Config>
        get() {
            return try {
                // The success event is recorded before the read, so it is logged even when
                // readConfig ends up returning a default.
                mAnalyticsTracker.trackEvent(AnalyticsEvent.DAO_GET_ITEM_SUCCESS)
                Observable.just(readConfig())
            } catch (ignored: Exception) {
                mAnalyticsTracker.trackEvent(AnalyticsEvent.DAO_GET_ITEM_EXCEPTION)
                Observable.just(Config())
            }
        }

    fun readConfig(): Config {
        return try {
            mAnalyticsTracker.trackEvent(AnalyticsEvent.DAO_GET_CONFIG_SUCCESS)
            // Only the record with id 1 is read, and a null result becomes a fresh Config.
            mDatabase.configDao().getItem(1) ?: Config()
        } catch (ignored: Exception) {
            mAnalyticsTracker.trackEvent(AnalyticsEvent.DAO_GET_CONFIG_EXCEPTION)
            Config()
        }

    }

    fun saveConfig(item: Config) {
        mDatabase.configDao().insert(item)
    }
}
