package co.talnenex.cake.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls onLoadMore once per page as the last visible item nears the end of the loaded items.
 */
abstract class EndlessScrollListener : RecyclerView.OnScrollListener {
  // Sets the starting page index
  private var startingPageIndex = 0
  // The total number of items in the dataset after the last load
  private var previousTotalItemCount = 0
  // True if we are still waiting for the last set of data to load.
  private var loading = true
  private var visibleThreshold = 5
  // The current offset index of data you have loaded
  private var currentPage = 0

  internal var mLayoutManager: RecyclerView.LayoutManager

  constructor(layoutManager: LinearLayoutManager) {
    mLayoutManager = layoutManager
  }

  constructor(layoutManager: GridLayoutManager) {
    mLayoutManager = layoutManager
    // One grid row holds spanCount items, so the threshold scales: 5 with 3 spans becomes 15.
    visibleThreshold = visibleThreshold * layoutManager.spanCount
  }

  constructor(layoutManager: StaggeredGridLayoutManager) {
    mLayoutManager = layoutManager
    visibleThreshold = visibleThreshold * layoutManager.spanCount
  }

  /**
   * Returns the largest position; an empty array gives 0.
   */
  fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
    var maxSize = 0
    for (i in lastVisibleItemPositions.indices) {
      if (i == 0) {
        maxSize = lastVisibleItemPositions[i]
      } else if (lastVisibleItemPositions[i] > maxSize) {
        maxSize = lastVisibleItemPositions[i]
      }
    }
    return maxSize
  }

  override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
    var lastVisibleItemPosition = 0
    val totalItemCount = mLayoutManager.itemCount

    if (mLayoutManager is StaggeredGridLayoutManager) {
      // Passing null makes the layout manager allocate a fresh array with one position per span.
      val lastVisibleItemPositions = (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
      // get maximum element within the list
      lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
    } else if (mLayoutManager is GridLayoutManager) {
      lastVisibleItemPosition = (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
    } else if (mLayoutManager is LinearLayoutManager) {
      lastVisibleItemPosition = (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    }

    // If the item count dropped, the list was invalidated: go back to the starting page
    // and, for an empty list, wait for the next load.
    if (totalItemCount < previousTotalItemCount) {
      currentPage = startingPageIndex
      previousTotalItemCount = totalItemCount
      if (totalItemCount == 0) {
        loading = true
      }
    }
    // If it’s still loading, we check to see if the dataset count has
    // changed, if so we conclude it has finished loading and update the total item count.
    if (loading && totalItemCount > previousTotalItemCount) {
      loading = false
      previousTotalItemCount = totalItemCount
    }
    // If it isn’t currently loading, we check whether the visible threshold has been
    // reached and request the next page.
    if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
      // Example: 20 items, last visible 16, threshold 5. 16 + 5 = 21 > 20 requests page 1, and
      // loading then blocks further calls until the count exceeds 20.
      currentPage++
      onLoadMore(currentPage, totalItemCount, view)
      loading = true
    }
  }

  // Defines the process for actually loading more data based on page
  abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
