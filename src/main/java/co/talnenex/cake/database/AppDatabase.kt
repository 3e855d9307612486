/*
 * Declares the Room database that holds seven entity tables and hands out one DAO per feature,
 * with Room generating the concrete class and DAO implementations. Nested config objects are
 * turned into columns through Converters. clearAllData wipes every table on an RxJava io thread
 * without blocking the caller and reports the outcome only to the debug log. MIGRATION_20_21
 * upgrades a version-20 file by adding one column to config.
 */
package co.talnenex.cake.database

import android.util.Log
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import co.talnenex.cake.analytics2.AnalyticsEvent
import co.talnenex.cake.common.model.Config
import co.talnenex.cake.common.model.User
import co.talnenex.cake.database.dao.ConfigDao
import co.talnenex.cake.database.dao.InAppNotificationDao
import co.talnenex.cake.database.dao.PointsDao
import co.talnenex.cake.database.dao.RateUsDao
import co.talnenex.cake.database.dao.RewardDao
import co.talnenex.cake.database.dao.UserDao
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.inappnotification.model.Notification
import co.talnenex.cake.pointsbar.model.PointsModel
import co.talnenex.cake.rateus.entity.RateUsEntity

/**
 * The entities listed here are the tables clearAllTables empties; version 21 is the schema that
 * MIGRATION_20_21 upgrades to.
 */
@Database(
    entities = [Config::class,
        Reward::class,
        PointsModel::class,
        Notification::class,
        User::class,
        RateUsEntity::class,
        AnalyticsEvent::class],
    version = 21
)
@TypeConverters(
    Converters::class,
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun configDao(): ConfigDao
    abstract fun pointsDao(): PointsDao
    abstract fun userDao(): UserDao
    abstract fun rewardDao(): RewardDao
    abstract fun inAppNotificationDao(): InAppNotificationDao
    abstract fun rateUsDao(): RateUsDao

    // Clears every table asynchronously and logs the outcome.
    fun clearAllData() {
        // fromAction defers the clear until subscription, and subscribeOn moves it onto the io
        // scheduler because Room refuses clearAllTables on the main thread. The returned
        // Disposable is not kept, so once started the work cannot be cancelled.
        io.reactivex.Completable.fromAction {
            clearAllTables()
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(ClearSuccessAction(), ClearErrorConsumer())
    }

    private class ClearSuccessAction : io.reactivex.functions.Action {
        override fun run() {
            Log.d("CheckDatabase", "clearDataBaseTables() SUCCESS")
        }
    }

    /**
     * The error is logged with its message and then swallowed, so callers of clearAllData never
     * learn that the clear failed.
     */
    private class ClearErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Log.d("CheckDatabase", "clearDataBaseTables() ERROR - ${t.message}")
        }
    }

    companion object {
        @JvmField
        val MIGRATION_20_21: Migration = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing config rows get NULL in the new hideVideoAd column.
                database.execSQL("ALTER TABLE config ADD COLUMN hideVideoAd INT")
            }
        }
    }
}
