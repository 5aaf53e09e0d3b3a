// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): marker for a pull-up footer; one that is a View is shown while pulled or loading.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
