package cn.cydevex.ui.widget.queryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.cydevex.data.list.IQueryList;
import cn.cydevex.ui.Clearable;
import cn.cydevex.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * A pull-to-refresh list or grid fed by an IQueryList: pulling down refreshes the query, pulling
 * up (or, if enabled, reaching the last row) loads the next page while there is one. After a
 * successful query that left the list empty, the empty prompt shows.
 */
public abstract class QueryAbsListView<V extends AbsListView> extends PullToRefreshBase<V>
        implements IQueryList.OnQueryFinishListener, Clearable {

    private TextView emptyView;
    private IQueryList queryList;
    private ListAdapter adapter;
    private boolean loadMoreOnLastItemVisible;

    public QueryAbsListView(Context context) {
        super(context);
        init(context);
    }

    public QueryAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        contentFrame.addView(emptyView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (loadMoreOnLastItemVisible && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    @Override
    protected boolean isReadyForPullStart() {
        V view = getRefreshableView();
        if (view.getChildCount() == 0) {
            return true;
        }
        return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        V view = getRefreshableView();
        int count = view.getCount();
        if (count == 0 || view.getChildCount() == 0) {
            return false;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        return view.getLastVisiblePosition() == count - 1
                && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }

    /**
     * Binds the query and the adapter that shows it, replacing any earlier query.
     */
    public void bind(IQueryList queryList, ListAdapter adapter) {
        if (this.queryList != null) {
            this.queryList.unregisterOnQueryFinishedListener(this);
        }
        this.queryList = queryList;
        this.adapter = adapter;
        if (queryList != null) {
            queryList.registerOnQueryFinishListener(this);
        }
        setAdapter(adapter);
    }

    protected abstract void setAdapter(ListAdapter adapter);

    /**
     * Loads the first page again, showing the loading row.
     */
    public void refresh() {
        if (queryList != null) {
            setRefreshing();
            queryList.refresh();
        }
    }

    /**
     * Shows the loading row for a query that the caller starts itself.
     */
    public void prepare() {
        setRefreshing();
    }

    public void setLoadMoreOnLastItemVisible(boolean enable) {
        loadMoreOnLastItemVisible = enable;
    }

    /**
     * The text shown, in this color, when a query leaves the list empty.
     */
    public void setEmptyPrompt(CharSequence text, int color) {
        emptyView.setText(text);
        emptyView.setTextColor(color);
    }

    public void setHintText(CharSequence text, int color) {
        setEmptyPrompt(text, color);
    }

    /**
     * For a caller that handled a query's result: ends the loading state and updates the prompt.
     */
    public void onDataLoaded() {
        onRefreshComplete();
        updateEmptyView(true);
    }

    private void loadMore() {
        if (!isRefreshing() && queryList != null && queryList.hasMore()) {
            onPullUp();
        }
    }

    @Override
    protected void onPullDown() {
        super.onPullDown();
        if (queryList != null) {
            queryList.refresh();
        }
    }

    @Override
    protected void onPullUp() {
        if (queryList != null && !queryList.hasMore()) {
            onRefreshComplete();
            return;
        }
        super.onPullUp();
        if (queryList != null) {
            queryList.queryMore();
        }
    }

    @Override
    public void onQueryFinish(boolean success, boolean isFirstPage, String errorMessage) {
        onRefreshComplete();
        updateEmptyView(success);
    }

    private void updateEmptyView(boolean success) {
        boolean empty = adapter == null || adapter.getCount() == 0;
        emptyView.setVisibility(success && empty && emptyView.getText().length() > 0 ? VISIBLE : GONE);
    }

    /**
     * Stops following the query; it is no longer refreshed from here.
     */
    @Override
    public void clear() {
        if (queryList != null) {
            queryList.cancelQuery();
            queryList.unregisterOnQueryFinishedListener(this);
            queryList = null;
        }
    }
}
