/*
 * Writes a Reward row, replacing any existing row that has the same primary key.
 */
package co.talnenex.cake.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import co.talnenex.cake.giftshop.model.Reward

@Dao
interface RewardDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: Reward)
}
