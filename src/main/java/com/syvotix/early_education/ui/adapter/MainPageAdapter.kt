/*
 * Supplies the main screen's pager pages. Callers add BaseFragment instances in display order with
 * addFragment, and the pager reads its count and pages from that list. Titles come from a fixed
 * array whose order must match the pages. Only the current page is resumed, and off-screen pages
 * may be destroyed and later restored from saved state.
 */
package com.syvotix.early_education.ui.adapter

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.syvotix.early_education.R
import com.syvotix.mobile.mvplib.base.BaseFragment

class MainPageAdapter(fm: FragmentManager, context: Context) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments: ArrayList<BaseFragment> = arrayListOf()
    private val titles: Array<String> = listOf<String>(context.getString(R.string.recomment),
            context.getString(R.string.children_song),
            context.getString(R.string.cartoon),
            context.getString(R.string.movie),
            context.getString(R.string.variety),
            context.getString(R.string.documentary), context.getString(R.string.teleplay), "个人中心").toTypedArray<String>()

    /**
     * Add every page before the adapter is attached; pages added later need notifyDataSetChanged
     * before the pager sees them.
     */
    fun addFragment(fragment: BaseFragment) {
        fragments.add(fragment)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles.get(position)
    }

    override fun getItem(position: Int): BaseFragment {
        return fragments.get(position)
    }
}
