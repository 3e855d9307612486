/*
 * Gives list screens a RecyclerView adapter backed by a mutable list. Subclasses supply the view
 * holders, while add, addAll, clear and remove edit the list, and binding stores each item in its
 * row view's tag.
 */
package co.talnenex.cake.common

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * An abstract class generic list adapter.
 */
abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder, M>(protected var context: Context) : RecyclerView.Adapter<VH>() {

    protected var list: MutableList<M> = mutableListOf()

    /**
     * Ignores null and does not notify the adapter; addAll notifies once after adding a whole
     * batch.
     */
    fun add(item: M?) {
        with(item) {
            item ?: return
            list.add(item)
        }
    }

    fun addAll(list: List<M>?) {
        list ?: return
        for (item in list) {
            add(item)
        }
        notifyDataSetChanged()
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): M {
        return list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.run {
            tag = list[position]
        }
    }

    /**
     * Removes only the first element equal to item; an item not in the list leaves the adapter
     * untouched.
     */
    fun remove(item: M) {
        val indexOfItem = list.indexOf(item)
        if (indexOfItem > -1) {
            list.removeAt(indexOfItem)
            notifyItemRemoved(indexOfItem)
        }
    }
}
