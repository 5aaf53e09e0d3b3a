// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): load-more callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** Called when loading more starts. */
    void onLoadMore(RefreshLayout refreshLayout);
}
