/*
 * Room entity for the analytics_events table that holds an event name and a list of placements
 * behind plain getters and setters.
 */
package co.talnenex.cake.analytics2

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "analytics_events")
open class AnalyticsEvent(name: String, placements: ArrayList<*>) {
    /**
     * The key is not generated, so the caller supplies each row's name.
     */
    @PrimaryKey(autoGenerate = false)
    private var name: String = name

    private var placements: ArrayList<*> = placements

    fun getName(): String = name

    fun setName(name: String) {
        this.name = name
    }

    fun getPlacements(): ArrayList<*> = placements

    fun setPlacements(placements: ArrayList<*>) {
        this.placements = placements
    }

    constructor() : this("", ArrayList<Any?>())
}
