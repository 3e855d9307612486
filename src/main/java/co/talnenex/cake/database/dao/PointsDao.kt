/*
 * Observes one points row by id through LiveData, which Room refreshes after each insert. Insert
 * replaces any existing row with the same primary key.
 */
package co.talnenex.cake.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import co.talnenex.cake.pointsbar.model.PointsModel

@Dao
interface PointsDao {
    @Query("SELECT * FROM points WHERE id = :id")
    @Transaction
    fun getItem(id: Int): LiveData<PointsModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(points: PointsModel)
}
