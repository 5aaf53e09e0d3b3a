/*
 * Shows each live cast of a LiveCastList as a TextView cell with its title; a tap records an
 * analytics event and opens the cast's detail page.
 */
package com.obvalia.livecast

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.cydevex.ui.BaseListAdapter2
import com.obvalia.data.UMAnalyticsHelper

/**
 * One cell per live cast, showing its title; a tap opens the live cast.
 */
class LiveCastGridAdapter(context: Context, list: LiveCastList) : BaseListAdapter2<TextView, LiveCastInfo>(context, list) {

    override fun createItemView(viewType: Int, parent: ViewGroup): View = TextView(context).apply { tag = this }

    override fun bindItemView(position: Int, data: TextView?) {
        val liveCast = getItem(position)
        data?.text = liveCast.getTitle()
        data?.setOnClickListener {
            // The key and tag come from setAnalyticsKeys, which LiveCastServiceImpl calls when it
            // builds the grid.
            UMAnalyticsHelper.onEvent(context, analyticsKey, analyticsTag)
            liveCast.openDetail(context)
        }
    }
}
