/*
 * Supplies QueryAbsListView with a plain ListView as the view being pulled; the base class judges
 * from that list's rows whether a pull down or a pull up may start.
 */
package cn.cydevex.ui.widget.queryview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.cydevex.data.list.IQueryList;

/**
 * Pull-to-refresh ListView fed by an IQueryList (bind, refresh).
 */
public class QueryListView extends QueryAbsListView<ListView> {

    public QueryListView(Context context) {
        super(context);
    }

    public QueryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected void setAdapter(ListAdapter adapter) {
        // Called from bind, with the adapter that was bound together with the query.
        getRefreshableView().setAdapter(adapter);
    }
}
