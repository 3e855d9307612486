/*
 * Shows the user's interests in a vertical three-column grid where every second row is indented by
 * 15 dp. The presenter pushes the list through showUserInterests, which replaces the grid's
 * adapter. The save button later reads the selected items back from that adapter and passes them
 * to the presenter, and the close button also hands off to the presenter. The injected
 * androidutils converts the spacing from dp to pixels in onCreate.
 */
package co.talnenex.cake.interests.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.interests.adapter.InterestAdapter
import co.talnenex.cake.interest.UserInterest
import co.talnenex.cake.interests.presenter.InterestPresenter
import co.talnenex.cake.interestview.InterestView
import co.talnenex.cake.utils.AndroidUtils
import kotlinx.android.synthetic.main.activity_interestsview.*
import javax.inject.Inject

class InterestsActivity : BaseActivity<InterestPresenter, InterestView>(), InterestView {


    override fun showUserInterests(interests: ArrayList<UserInterest>) {
        interest_RecyclerView.adapter = InterestAdapter(interests)
    }

    @Inject
    lateinit var androidutils: AndroidUtils

    // Indents every second row of the three-column grid by the given spacing
    class ColumnOffsetDecoration(private var spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Layout position divided by three gives the row. For example, position 4 is row 1 and
            // gets the offset, while position 7 is row 2 and does not.
            if ((parent.getChildLayoutPosition(view) / 3) % 2 == 1) {
                outRect.left = spacing
            }
        }
    }

    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun getViewResourceId() = R.layout.activity_interestsview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        interest_RecyclerView.setHasFixedSize(true)
        interest_RecyclerView.layoutManager = GridLayoutManager(this,3,LinearLayoutManager.VERTICAL,false)

        val itemOffset = androidutils.dpToPx(15)
        interest_RecyclerView.addItemDecoration(ColumnOffsetDecoration(itemOffset))
        close_button.setOnClickListener { presenter.close() }
        // Relies on showUserInterests having installed an InterestAdapter; the cast throws if the
        // adapter is still null.
        button_save.setOnClickListener {presenter.saveSelection((interest_RecyclerView.adapter as InterestAdapter).getSelectedIds())}


    }

    companion object
}
