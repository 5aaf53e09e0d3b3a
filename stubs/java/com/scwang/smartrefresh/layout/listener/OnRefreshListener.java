// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): refresh callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** Called when a refresh starts. */
    void onRefresh(RefreshLayout refreshLayout);
}
