/*
 * Supplies a four-page pager built from four of the page fragments the full adapter also uses,
 * none of which takes arguments.
 */
package co.talnenex.cake.sense360.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import co.talnenex.cake.sense360.fragments.Sense360Page5Fragment
import co.talnenex.cake.sense360.fragments.Sense360Page6Fragment
import co.talnenex.cake.sense360.fragments.Sense360Page7Fragment
import co.talnenex.cake.sense360.fragments.Sense360Page8Fragment

/**
 * The one-argument superclass constructor keeps the default behavior, unlike the full adapter's
 * resume-only-current setting.
 */
class ShortPageSense360Adapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> Sense360Page5Fragment.newInstance()
            1 -> Sense360Page8Fragment.newInstance()
            2 -> Sense360Page6Fragment.newInstance()
            3 -> Sense360Page7Fragment.newInstance()
            else -> {
                Fragment()
            }
        }
    }

    /**
     * Must equal the number of positions getItem handles; any position beyond 3 gets an empty
     * Fragment.
     */
    override fun getCount() = PAGE_COUNT

    companion object {
        private const val PAGE_COUNT = 4
    }
}
