/*
 * Handles a long press on a BaseListAdapter2 row, returning a boolean.
 */
package cn.cydevex.ui;

import android.view.View;

public interface OnItemLongClickListener {
    boolean onItemLongClick(BaseListAdapter2<?, ?> adapter, View view, int position);
}
