package co.talnenex.cake.interests.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import co.talnenex.cake.interest.UserInterest

/**
 * One check box per interest; checking or unchecking it sets that interest's hasInterest.
 */
class InterestAdapter(private val interests: ArrayList<UserInterest>) :
        RecyclerView.Adapter<InterestAdapter.InterestViewHolder>() {

    class InterestViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InterestViewHolder(CheckBox(parent.context))

    override fun getItemCount() = interests.size

    override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
        val interest = interests[position]
        with(holder.checkBox) {
            // Cleared first, so setting the recycled box's state doesn't change the previous item.
            setOnCheckedChangeListener(null)
            text = interest.interestSubject
            isChecked = interest.hasInterest
            setOnCheckedChangeListener { _, checked -> interest.hasInterest = checked }
        }
    }

    /**
     * All interests with the user's current choices (the chosen ones have hasInterest set).
     */
    fun getSelectedIds(): ArrayList<UserInterest> = interests
}
