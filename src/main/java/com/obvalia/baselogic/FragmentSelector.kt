/*
 * Supplies pages to the adapter built by BaseBindingActivity.getFragmentAdapter; implementers give
 * the count and items and may keep these defaults.
 */
package com.obvalia.baselogic

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter

interface FragmentSelector {

    fun getItemPosition(obj: Any): Int {
        // POSITION_UNCHANGED tells the pager to keep existing pages when notifyDataSetChanged is
        // called.
        return PagerAdapter.POSITION_UNCHANGED
    }

    fun getCount(): Int

    fun getItem(position: Int): Fragment

    fun getItemId(position: Int): Long {
        // Ids equal positions, so each position maps to one fragment.
        return position.toLong()
    }
}
