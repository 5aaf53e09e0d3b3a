// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): marker for a pull-down header; one that is a View is shown while pulled or refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
