/*
 * Feeds an expandable list with one group per day of coin history. Each header shows the day name
 * and the day's total. Each group has two fixed rows, swipe-and-earn and watch-videos, followed by
 * one row per activity entry. Child positions 0 and 1 are the fixed rows, and position n from 2
 * upward reads activity[n - 2]. updateHistory swaps the list, and the list view then queries
 * counts and rows again against the new data.
 */
package co.talnenex.cake.coinshistory

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.api.user.ApiCoinsHistoryModel
import co.talnenex.cake.utils.FontType
import java.text.NumberFormat
import java.util.Locale

class CoinsHistoryAdapter (
        private val context: Context,
        private var dailyHistoryList: List<ApiCoinsHistoryModel>)
    : BaseExpandableListAdapter() {

    /**
     * Replaces the whole list and asks the list view to redraw, so every later count and row
     * lookup uses the new days.
     */
    fun updateHistory(newDailyHistoryList: List<ApiCoinsHistoryModel>){
        this.dailyHistoryList = newDailyHistoryList
        notifyDataSetChanged()
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return childPosition
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildView(groupPosition: Int,
                              childPosition: Int,
                              isLastChild: Boolean,
                              convertView: View?,
                              parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_child_coins_history_list, parent, false)
        val type = Typeface.createFromAsset(context.assets, FontType.FONTAWESOME.getFileName())
        // Example: a day with 3 activities has children 0 to 4, and child 4 shows activity[2]. Its
        // title is categoryTitle followed directly by title, with no separator.
        val categoryContent = when(childPosition){
            0 -> context.getString(R.string.ceh_0_swipe_and_earn)
            1 -> context.getString(R.string.ceh_1_watch_videos)
            else -> getChildLabel(groupPosition, childPosition-2)+ dailyHistoryList[groupPosition].activity!![childPosition - 2].title
        }
        // The category only picks the icon. Row 0 uses 0, which falls through to the cards icon in
        // iconFor, and row 1 uses 4, the video icon.
        val category = when(childPosition){
            0 -> 0
            1 -> 4
            else -> dailyHistoryList[groupPosition].activity!![childPosition-2].category
        }
        // The value is kept as text and parsed back to Long below. A missing video entry counts as
        // 0 coins.
        val bankCoins = when(childPosition){
            0 -> dailyHistoryList[groupPosition].watch.toString()
            1 -> (dailyHistoryList[groupPosition].video?.coins ?: 0L).toString()
            else -> dailyHistoryList[groupPosition].activity!![childPosition-2].coins.toString()
        }
        // US grouping, so 12345 is shown as "12,345".
        val formattedCoins = NumberFormat.getNumberInstance(Locale.US).format(bankCoins.toLong())
        view.findViewById<TextView>(R.id.item_title_text).text = categoryContent
        // Both fixed rows always get "+". Activity rows get it only when coins > 0, so zero shows
        // bare and negatives keep the formatter's minus sign.
        val symbol = if ((childPosition > 1 && dailyHistoryList[groupPosition].activity!![childPosition-2].coins > 0) || childPosition<2) "+" else ""
        var operator = false
        if(childPosition > 1){
            if(dailyHistoryList[groupPosition].activity!![childPosition-2].details!!.contains(context.resources.getString(R.string.pending))){
                val detailsContent = (dailyHistoryList[groupPosition].activity!![childPosition-2].details!!).split(context.resources.getString(R.string.pending))
                view.findViewById<TextView>(R.id.item_description_line1_text).text = detailsContent[0]
                view.findViewById<TextView>(R.id.item_description_line2_text).text = context.resources.getString(R.string.pending) + detailsContent[1]
                // Only pending rows set both description lines visible here. Otherwise visibility
                // stays as the layout inflates it.
                view.findViewById<TextView>(R.id.item_description_line1_text).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.item_description_line2_text).visibility = View.VISIBLE
                // Marks a pending row, which is then styled in italics and gets the clock icon
                // instead of its category icon.
                operator = true
            }
            else {
                view.findViewById<TextView>(R.id.item_description_line1_text).text = dailyHistoryList[groupPosition].activity!![childPosition - 2].details
            }
        }
        view.findViewById<TextView>(R.id.bank_item).text = symbol+formattedCoins

        if(operator) {
            view.findViewById<TextView>(R.id.item_title_text).setTypeface(null, Typeface.ITALIC)
            view.findViewById<TextView>(R.id.item_description_line1_text).setTypeface(null, Typeface.ITALIC)
            view.findViewById<TextView>(R.id.bank_item).setTypeface(null, Typeface.ITALIC)
            view.findViewById<TextView>(R.id.txt_item_icon).text = iconFor(8)
        }
        else {
            view.findViewById<TextView>(R.id.txt_item_icon).text = iconFor(category)
        }

        // Icon strings are glyphs of the icon font, so they render correctly only in this
        // typeface.
        view.findViewById<TextView>(R.id.txt_item_icon).typeface=type
        return view
    }

    /**
     * childPosition here is already the activity index, because the caller subtracts 2.
     * categoryTitle must be non-null.
     */
    private fun getChildLabel(groupPosition: Int, childPosition: Int): String{
        val category = dailyHistoryList[groupPosition].activity!![childPosition].categoryTitle!!
        return category
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Two fixed rows plus one per activity. This throws if a day's activity list is null.
        return dailyHistoryList[groupPosition].activity!!.size+2
    }

    override fun getGroup(groupPosition: Int): Any {
        return groupPosition
    }

    override fun getGroupCount(): Int {
        return dailyHistoryList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_parent_coins_history_list, parent, false)
        val type = Typeface.createFromAsset(context.assets, FontType.MONSTERRAT_EXTRA_BOLD.getFileName())
        val bankCoins: Long = dailyHistoryList[groupPosition].total
        val formattedCoins = NumberFormat.getNumberInstance(Locale.US).format(bankCoins)
        // The header total gets "+" only when it is positive.
        val symbol = if(bankCoins > 0) "+" else ""
        view.findViewById<TextView>(R.id.total_bank_text).text = symbol+formattedCoins
        view.findViewById<TextView>(R.id.total_bank_text).typeface=type
        // The first day in the list is drawn bold in addition to the header font.
        if(groupPosition == 0) {
            view.findViewById<TextView>(R.id.total_bank_text).setTypeface(type, Typeface.BOLD)
        }
        view.findViewById<TextView>(R.id.date_text).text = dailyHistoryList[groupPosition].dayName
        view.findViewById<TextView>(R.id.date_text).typeface=type
        return view
    }

    override fun hasStableIds(): Boolean {
        // Ids are plain positions, so they shift whenever the list is replaced.
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // History rows do not respond to selection.
        return false
    }

    /**
     * Categories 1, 6 and 7 share the check icon, 8 is the clock used for pending rows, and null
     * or unknown values get the cards icon.
     */
    private fun iconFor(integer: Int?): String {
        return when (integer) {
            1 -> context.getString(R.string.fa_icon_check)
            2 -> context.getString(R.string.fa_icon_gift)
            3 -> context.getString(R.string.fa_icon_user_plus)
            4 -> context.getString(R.string.fa_icon_video)
            5 -> context.getString(R.string.fa_icon_bonus)
            6 -> context.getString(R.string.fa_icon_check)
            7 -> context.getString(R.string.fa_icon_check)
            8 -> context.getString(R.string.fa_icon_clock)
            else -> context.getString(R.string.fa_icon_cards)
        }
    }

    companion object

}
