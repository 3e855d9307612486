/*
 * Stores in-app notifications. getAll returns LiveData that Room re-queries whenever the
 * inappnotification table changes, insert overwrites on a primary-key conflict, and delete removes
 * the row matching the entity's primary key.
 */
package co.talnenex.cake.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import co.talnenex.cake.inappnotification.model.Notification

@Dao
interface InAppNotificationDao {

    @Query("SELECT * FROM inappnotification")
    @Transaction
    fun getAll(): LiveData<List<Notification>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(inAppNotification: Notification)

    @Delete
    fun delete(inAppNotification: Notification)
}
