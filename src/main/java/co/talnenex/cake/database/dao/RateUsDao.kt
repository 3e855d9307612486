/*
 * Keeps rate-us records. getAll returns a plain List, so it blocks the calling thread, insert
 * replaces on a key conflict, and clear deletes every row.
 */
package co.talnenex.cake.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import co.talnenex.cake.rateus.entity.RateUsEntity

@Dao
interface RateUsDao {
    @Query("SELECT * FROM rateus")
    @Transaction
    fun getAll(): List<RateUsEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(rateUsEntity: RateUsEntity)

    @Query("DELETE FROM rateus")
    @Transaction
    fun clear()
}
