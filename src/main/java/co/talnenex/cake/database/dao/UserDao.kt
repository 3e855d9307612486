/*
 * Writes a User row, replacing any existing row that has the same primary key.
 */
package co.talnenex.cake.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import co.talnenex.cake.common.model.User

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: User)
}
