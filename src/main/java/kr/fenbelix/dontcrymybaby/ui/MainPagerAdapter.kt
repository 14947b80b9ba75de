/*
 * Supplies the six main pages to a pager, creating each page's fragment on demand and remembering
 * it by position so getFragment can hand it back later.
 */
package kr.fenbelix.dontcrymybaby.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import kr.fenbelix.dontcrymybaby.MainFifthFragment
import kr.fenbelix.dontcrymybaby.MainFirstFragment
import kr.fenbelix.dontcrymybaby.MainFourthFragment
import kr.fenbelix.dontcrymybaby.MainSecondFragment
import kr.fenbelix.dontcrymybaby.MainSixthFragment
import kr.fenbelix.dontcrymybaby.MainThirdFragment

class MainPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Filled only by getItem, so a slot stays null until getItem has run for that position on this
     * adapter instance.
     */
    private val fragments = arrayOfNulls<Fragment>(MENU_ITEMS)

    fun getFragment(position: Int): Fragment? {
        // Gives null both for a position outside 0 to 5 and for a page whose fragment is not yet
        // recorded.
        return fragments.getOrNull(position)
    }

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = when (position) {
            0 -> MainFirstFragment()
            1 -> MainSecondFragment()
            2 -> MainThirdFragment()
            3 -> MainFourthFragment()
            4 -> MainFifthFragment()
            5 -> MainSixthFragment()
            else -> MainFirstFragment()
        }

        fragments[position] = fragment
        return fragment
    }

    override fun getCount(): Int {
        return MENU_ITEMS
    }

    private companion object {
        const val MENU_ITEMS = 6
    }
}
