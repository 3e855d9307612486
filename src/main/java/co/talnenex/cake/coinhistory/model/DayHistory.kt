/*
 * Holds one day's history entries, each carrying only a category string.
 */
package co.talnenex.cake.coinhistory.model

data class DayHistory(
        val itemsList: ArrayList<HistoryItem>
){
data class HistoryItem(
            val category: String
    )
}
