/*
 * Pager adapter that turns a growing list of cards into fragments built by subclasses. It
 * remembers the fragment made for each position, so callers can fetch it until the pager destroys
 * that page. Adding cards notifies the pager to refresh.
 */
package co.talnenex.cake.cardstack.view

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import co.talnenex.cake.api.card.CardInterface

abstract class CardStackAdapter<C : CardInterface>(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    private val items: MutableList<C> = mutableListOf()

    /**
     * Keyed by page position; getItem adds entries and destroyItem removes them, so a lookup
     * returns null for pages not currently alive.
     */
    private var fragmentList: MutableMap<Int, Fragment> = mutableMapOf()

    fun addItem(item: C) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addItems(items: List<C>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        fragmentList.remove(position)
    }

    override fun finishUpdate(container: ViewGroup) {
        try { super.finishUpdate(container) } catch (e: Exception) { e.printStackTrace() }
    }

    override fun getCount(): Int = items.size

    fun getFragmentItem(position: Int) = fragmentList[position]

    override fun getItem(position: Int): Fragment {
        return createCardFragment(getPageItem(position)).also {
            fragmentList[position] = it
        }
    }

    fun getPageItem(position: Int): C {
        // A position at or past the end, such as 5 with 5 cards, gets the subclass's fallback card
        // rather than throwing.
        return if (position < count) items[position] else fallBackCard()
    }

    abstract fun fallBackCard(): C

    abstract fun createCardFragment(card: C): Fragment
}
