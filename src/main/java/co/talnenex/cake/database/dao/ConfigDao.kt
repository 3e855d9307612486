/*
 * Looks up a Config row by id, returning null when none matches, and saves one with REPLACE, so a
 * row with the same primary key is overwritten.
 */
package co.talnenex.cake.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import co.talnenex.cake.common.model.Config

@Dao
interface ConfigDao {

    @Query("SELECT * FROM config WHERE id = :id")
    @Transaction
    fun getItem(id: Int): Config?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(config: Config)
}
