/*
 * Room row in the points table holding bank and all-time point totals, built from the API model by
 * fromApiModel.
 */
package co.talnenex.cake.pointsbar.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import co.talnenex.cake.api.user.ApiPointsModel

@Entity(tableName = "points")
open class PointsModel(open val bankPoints: Int, open val allTimePoints: Int) {

    /**
     * Set to 1 in each new instance and never generated, so every model built here maps to one
     * shared row.
     */
    @PrimaryKey(autoGenerate = false)
    var id = 1

    constructor() : this(0, 0)

    override fun toString(): String {
        return "PointsModel(id = $id " +
                "\nbankPoints = $bankPoints " +
                "\nallTimePoints = $allTimePoints)"
    }

    companion object {
        fun fromApiModel(apiModel: ApiPointsModel): PointsModel {
            return(PointsModel(apiModel.bank, apiModel.allTime))
        }
    }
}
