package co.talnenex.cake.common.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener(
    private val mLinearLayoutManager: LinearLayoutManager,
    private val onLoadMore: (page: Int) -> Unit
) : RecyclerView.OnScrollListener() {

    /*
     * If is currently loading data - able to prevent duplicated loading
     */
    private var loading = false

    /*
     * The index/position of the first visible item in the recyclerview
     */
    private var firstVisibleItemPosition: Int = 0

    /*
     * The no. of items in the recyclerview that are currently visible to be seen
     */
    private var visibleItemCount: Int = 0

    /*
     * The total no. of items in the recyclerview
     */
    private var totalItemCount: Int = 0

    /*
     * The current page - use to pass current page for fetching new items
     */
    private var page = 1

    /*
     * How many items before the end the next page is requested
     */
    private val threshold: Int = 2

    fun resetLoading() {
        loading = false
    }

    fun resetPage() {
        page = 1
    }

    /**
     * Calls with dy of 0 still go through the check below.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        /*
         * Check scroll down
         */
        if (dy < 0)
            return

        visibleItemCount = recyclerView.childCount
        totalItemCount = mLinearLayoutManager.itemCount
        firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition()

        synchronized(this) {
            if (!loading) {
                // With 20 items, 5 visible and the first visible at 13, 15 <= 15 requests the next
                // page.
                if (totalItemCount - visibleItemCount <= (firstVisibleItemPosition + threshold)) {
                    // The page is raised before the call, so the first request asks for page 2.
                    page++
                    loading = true
                    onLoadMore(page)
                }
            }
        }
    }
}
