/*
 * Supplies the seven pages of the longer onboarding pager, building each page fragment by position
 * and passing the user name only to the first. FragmentPagerAdapter keeps the fragments it creates
 * in the FragmentManager, so getItem runs only when a position has no fragment yet.
 */
package co.talnenex.cake.sense360.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import co.talnenex.cake.sense360.fragments.Sense360Page1Fragment
import co.talnenex.cake.sense360.fragments.Sense360Page2Fragment
import co.talnenex.cake.sense360.fragments.Sense360Page4Fragment
import co.talnenex.cake.sense360.fragments.Sense360Page5Fragment
import co.talnenex.cake.sense360.fragments.Sense360Page6Fragment
import co.talnenex.cake.sense360.fragments.Sense360Page7Fragment
import co.talnenex.cake.sense360.fragments.Sense360Page8Fragment

/**
 * Only the page on screen is moved to the resumed state; its neighbours stay started.
 */
class FullPageSense360Adapter(private val userName: String, fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> Sense360Page1Fragment.newInstance(userName)
            1 -> Sense360Page2Fragment.newInstance()
            2 -> Sense360Page8Fragment.newInstance()
            3 -> Sense360Page4Fragment.newInstance()
            4 -> Sense360Page5Fragment.newInstance()
            5 -> Sense360Page6Fragment.newInstance()
            6 -> Sense360Page7Fragment.newInstance()
            else -> Fragment()
        }
    }

    /**
     * Must equal the number of positions getItem handles; any other position gets an empty
     * Fragment.
     */
    override fun getCount() = PAGE_COUNT

    companion object {
        private const val PAGE_COUNT = 7
    }
}
