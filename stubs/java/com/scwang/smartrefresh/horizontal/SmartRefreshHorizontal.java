// Stand-in for SmartRefreshHorizontal (com.scwang.smartrefresh.horizontal): the same refresh layout working on the
// horizontal axis, pulled past the left edge to refresh and past the right edge to load more.
package com.scwang.smartrefresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshHorizontal extends SmartRefreshLayout {

    public SmartRefreshHorizontal(Context context) {
        this(context, null);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
