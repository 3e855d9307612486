/*
 * Looks up the news feed config for a card stack placement through AppConfig and emits feed pages
 * as lists of strings. It also holds a comparator that orders Taboola recommendation items by
 * where their placement appears in the configured placement requests.
 */
package co.talnenex.cake.newsfeed

import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.model.TaboolaPlacementRequestConfig
import co.talnenex.cake.thirdparties.getPlacementName
import co.talnenex.cake.utils.PreferencesManager
import com.taboola.android.api.TBRecommendationItem
import io.reactivex.Observable
import javax.inject.Inject

class GetTaboolaNewsFeed @Inject constructor(
    val preferencesManager: PreferencesManager,
    val getConfig: AppConfig
) {
    private lateinit var instance: NewsFeedTaboolaInstance

    fun getNewsFeedConfig(cardStackPlacement: CardStackPlacement) = getConfig.newsFeedConfig(cardStackPlacement)

    /**
     * Ignores requestCount and emits one list holding a single string, which the adapter turns
     * into its one feed row.
     */
    fun getPage(requestCount: Int? = null): Observable<List<String>> {
        return Observable.just(listOf(""))
    }

    private fun List<TBRecommendationItem>.sortResponseSequence(): List<TBRecommendationItem> {
        val sequence = instance.taboolaConfig.placementRequests
        return this.sortedWith(PlacementOrderComparator(sequence))
    }

    /**
     * Orders items by the index of their placement among the configured requests. An unmatched
     * placement yields -1 and sorts first: with requests [A, B], items B, unknown, A come out as
     * unknown, A, B.
     */
    private class PlacementOrderComparator<T>(private val requestSequence: List<TaboolaPlacementRequestConfig>) :
        Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            val item1 = o1 as TBRecommendationItem
            val item2 = o2 as TBRecommendationItem
            val index1 = placementIndex(item1)
            val index2 = placementIndex(item2)

            return compareValues(index1, index2)
        }

        private fun placementIndex(item: TBRecommendationItem): Int {
            val item1Placement = item.placement
            return requestSequence.indexOfFirst {
                it.taboolaPlacement == item1Placement.getPlacementName()
            }
        }
    }
}
