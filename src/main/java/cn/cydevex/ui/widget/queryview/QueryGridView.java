/*
 * Supplies QueryAbsListView with a HeaderGridView as the view being pulled, and hands the adapter
 * given to bind on to that grid; start() loads the first page through refresh().
 */
package cn.cydevex.ui.widget.queryview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import cn.cydevex.ui.widget.list.HeaderGridView;

/**
 * Pull-to-refresh grid fed by an IQueryList.
 */
public class QueryGridView extends QueryAbsListView<HeaderGridView> {

    public QueryGridView(Context context) {
        super(context);
    }

    public QueryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new HeaderGridView(context);
    }

    @Override
    protected void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /**
     * Loads the first page.
     */
    public void start() {
        // Does nothing until bind has given a query list, because refresh checks for one first.
        refresh();
    }
}
