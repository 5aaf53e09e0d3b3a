package com.obvalia.talk.baseservice.service

import android.app.Activity
import android.widget.ListAdapter
import cn.cydevex.data.list.IQueryList
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Search lists for other modules, at route "/search/service": createGroupListAdapter builds the
 * adapter that shows a list of groups, reporting taps under the analytics event and label.
 */
interface SearchService : IProvider {
    fun createGroupListAdapter(activity: Activity, groups: IQueryList, event: String, label: String): ListAdapter?
}
