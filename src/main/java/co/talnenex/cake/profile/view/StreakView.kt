/*
 * Draws a row of numbered streak days over a progress layout and marks the days reached.
 * setMaxValue rebuilds all child views, and setProgress then walks those children to set coin
 * icons and selection, so setMaxValue must run before setProgress.
 */
package co.talnenex.cake.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.utils.AndroidUtils
import javax.inject.Inject

class StreakView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    @Inject
    lateinit var androidUtils: AndroidUtils
    private var maxValue: Int = 0
    private var progress: Int = 0
    private var progressBar: ProgressBar? = null

    var parentLayout: LinearLayout? = null
    var itemRootView: ViewGroup? = null

    init {
        // Dependency injection is skipped in the layout editor preview
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
    }

    /**
     * Clears the view, then adds one equal-weight cell per day numbered from 1, the progress
     * layout, and finally the day row.
     */
    private fun buildLayout() {
        removeAllViews()
        parentLayout = LinearLayout(context)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        parentLayout?.layoutParams = layoutParams
        parentLayout?.orientation = LinearLayout.HORIZONTAL
        // With weightSum equal to maxValue and each cell weighted 1, each cell gets 1/maxValue of
        // the width, e.g. a fifth for 5 days.
        parentLayout?.weightSum = maxValue.toFloat()
        parentLayout?.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
        for (i in 1..maxValue) {
            val toInflate = LinearLayout(context)
            toInflate.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
            itemRootView = toInflate.inflate(R.layout.item_streak_view) as ViewGroup
            itemRootView!!.findViewById<TextView>(R.id.isv_day_number).text = i.toString()
            parentLayout?.addView(toInflate)
        }

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.item_progress_view, this, true)

        progressBar = findViewById(R.id.profileView_streak_progress)
        // The bar's max becomes the view's pixel width as read at rebuild time.
        progressBar?.max = width

        // Added after the progress layout, so the day row is drawn on top of it.
        addView(parentLayout)

    }

    private fun updateSelection() {
        for (i in 1..maxValue) {
            // A missing view for an id is skipped by the safe call.
            findViewById<View>(i)?.isSelected = i <= progress
        }
    }

    fun setMaxValue(max: Int) {
        maxValue = max
        buildLayout()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        // Clamps to maxValue: with 5 days, a progress of 7 becomes 5.
        if (progress > maxValue) {
            this.progress = maxValue
        }
        // A progress of 0 or less leaves this range empty; the casts rely on the nesting built in
        // buildLayout.
        for (i in 0..this.progress - 1) {
            (((parentLayout?.getChildAt(i) as LinearLayout).getChildAt(0) as LinearLayout).getChildAt(0) as ImageView).setImageResource(R.drawable.ic_coin)
        }
        updateSelection()
    }
}
