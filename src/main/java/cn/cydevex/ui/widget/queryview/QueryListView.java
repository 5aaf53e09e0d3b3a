package cn.cydevex.ui.widget.queryview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.cydevex.data.list.IQueryList;

/**
 * Pull-to-refresh ListView fed by an IQueryList. The binding methods below all do the same.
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
        getRefreshableView().setAdapter(adapter);
    }

    public void setup(IQueryList queryList, ListAdapter adapter) {
        bind(queryList, adapter);
    }

    public void setLoaderAdapter(IQueryList queryList, ListAdapter adapter) {
        bind(queryList, adapter);
    }

    public void bindQueryList(IQueryList queryList, ListAdapter adapter) {
        bind(queryList, adapter);
    }

    public void X(IQueryList queryList, ListAdapter adapter) {
        bind(queryList, adapter);
    }

    public void Z() {
        refresh();
    }
}
