// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): the refresh layout type handed to listeners and creators.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
