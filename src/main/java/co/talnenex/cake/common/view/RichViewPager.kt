/*
 * A ViewPager that can block swiping in either direction, holds back its adapter until attached to
 * a window, and can size itself to its tallest child. onInterceptTouchEvent and onTouchEvent both
 * pass through handleTouchEvent. handleTouchEvent compares the scroll offset reported by the page
 * change listener with the offset saved at the last accepted event. Page changes made through
 * setCurrentItem run on the hosting Activity's UI thread.
 */
package co.talnenex.cake.common.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class RichViewPager constructor(
    context: Context,
    attrs: AttributeSet?
) : ViewPager(context, attrs) {

    interface MeasureListener {
        fun onMeasured()
    }

    /**
     * Lazy, but forced in init; it only records positionOffset, the fraction of the current page
     * scrolled.
     */
    private val pageChangeListener by lazy {
        object : SimpleOnPageChangeListener() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                scrollOffset = positionOffset
            }
        }
    }

    private var touchStartX = 0f
    private var touchX = 0f
    private var scrollOffset = 0f
    /**
     * scrollOffset holds the listener's latest value, and this holds that value as of the last
     * event handleTouchEvent let through.
     */
    private var lastOffset = 0f
    /**
     * The pending adapter: setAdapter stores it, onAttachedToWindow installs it and detach nulls
     * it, so a reattached pager needs its adapter set again.
     */
    var mPagerAdapter: PagerAdapter? = null

    private var swipeEnabled = true
    private var swipeRightEnabled = true
    private var swipeLeftEnabled = true

    /**
     * When true, onMeasure fixes the height to the tallest child and then notifies
     * measureListener.
     */
    var autoMeasure = false
    var measureListener: MeasureListener? = null
    /**
     * Used for every page change, overriding any smoothScroll argument.
     */
    var animateSwiping = true

    init {
        addOnPageChangeListener(pageChangeListener)
    }

    private fun handleTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnabled) {
            return false
        }

        // When swiping right is disabled, a release after scrolling past half a page snaps back
        val overScrolled = scrollOffset - lastOffset >= 0.5
        if (ev.action == MotionEvent.ACTION_UP && overScrolled && !swipeRightEnabled) {
            // Touch events arrive on the UI thread, so runOnUiThread runs each call at once; on
            // page 3, the first call moves to page 2 and the second moves back to 3.
            setCurrentItem(currentItem - 1, true)
            setCurrentItem(currentItem + 1, true)
            return false
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.x
            // Records the start point for the direction test; returning true lets the base pager
            // see the down event.
            return true
        }

        if (ev.action == MotionEvent.ACTION_MOVE) {
            // Positive means the finger is right of its start; zero is blocked when either
            // direction is disabled.
            val directionScroll = ev.x - touchStartX
            if (directionScroll >= 0 && !swipeRightEnabled) {
                return false
            }
            if (directionScroll <= 0 && !swipeLeftEnabled) {
                return false
            }
        }

        touchX = ev.x
        // Saved only for events that pass, so the overscroll test measures from the last accepted
        // event.
        lastOffset = scrollOffset

        return true
    }

    val isOnLastPage: Boolean
        get() = currentItem == fragmentCount - 1

    /**
     * The direction argument is ignored, so both directions report false when swiping is off or
     * after a half-page overscroll while right swipes are blocked.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        var canSwipe = true
        val overScrolled = scrollOffset - lastOffset >= 0.5
        if (overScrolled && !swipeRightEnabled) {
            canSwipe = false
        }

        return if (!swipeEnabled) {
            false
        } else canSwipe
    }

    val isSwipeEnabled: Boolean
        get() = swipeEnabled

    /**
     * Returns false without moving on the last page.
     */
    fun nextPage(smoothScroll: Boolean): Boolean {
        if (!isOnLastPage) {
            setCurrentItem(currentItem + 1, smoothScroll)
            return true
        }
        return false
    }

    val fragmentCount: Int
        get() = adapter?.count ?: 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Calls the base setAdapter directly, because this class's setAdapter only stores the
        // adapter.
        mPagerAdapter?.let {
            super.setAdapter(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears both the installed adapter and the pending one.
        super.setAdapter(null)
        mPagerAdapter = null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When handleTouchEvent rejects the event, returning false keeps the base pager from
        // intercepting it.
        return if (handleTouchEvent(ev)) {
            super.onInterceptTouchEvent(ev)
        } else false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (autoMeasure) {
            var height = 0
            // Measures each child at the pager width with unbounded height; for children 120 and
            // 300 pixels tall the pager becomes exactly 300 tall.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.measure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                val h = child.measuredHeight
                if (h > height) height = h
            }
            // A second pass is needed because the first super call measured against the original
            // height spec.
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            measureListener?.onMeasured()
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (handleTouchEvent(ev)) {
            super.onTouchEvent(ev)
        } else false
    }

    /**
     * Does not call super, so the base pager sees the adapter only after attach.
     */
    override fun setAdapter(adapter: PagerAdapter?) {
        mPagerAdapter = adapter
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, animateSwiping)
    }

    fun setSwipeEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }

    fun setSwipeLeftEnabled(swipeLeftEnabled: Boolean) {
        this.swipeLeftEnabled = swipeLeftEnabled
    }

    fun setSwipeRightEnabled(swipeRightEnabled: Boolean) {
        this.swipeRightEnabled = swipeRightEnabled
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        (context as? Activity)?.runOnUiThread(object : Runnable {
            override fun run() {
                super@RichViewPager.setCurrentItem(item, animateSwiping)
            }
        })
    }
}
