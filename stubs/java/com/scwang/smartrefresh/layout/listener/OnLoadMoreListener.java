// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): load-more callback. The callers implement it under the name n.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** Called when loading more starts. */
    void n(RefreshLayout refreshLayout);
}
