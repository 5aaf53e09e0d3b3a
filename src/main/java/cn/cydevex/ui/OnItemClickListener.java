/*
 * Handles a tap on a BaseListAdapter2 row at a position.
 */
package cn.cydevex.ui;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(BaseListAdapter2<?, ?> adapter, View view, int position);
}
