/*
 * Connects a BaseList to a ListView. The constructor subscribes to the list. onListUpdate
 * refreshes the adapter and then passes the update on to this adapter's own listeners, and clear
 * undoes both links. Rows come from getView, which calls getItemView, which by default calls
 * createView, so a subclass that overrides neither gets an exception on the first row. The
 * analytics and event strings are only stored here, for subclasses to read.
 */
package cn.cydevex.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.cydevex.data.list.BaseList;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * ListView adapter over a BaseList. It refreshes whenever the list reports an update, then tells
 * the listeners registered here. Subclasses build rows in getItemView (or createView).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
        implements BaseList.OnListUpdateListener, Clearable {

    /**
     * context and mContext hold the same constructor argument, and subclasses may read either one.
     */
    protected final Context context;
    protected final Context mContext;
    protected final BaseList<? extends T> mList;

    protected String analyticsKey = "";
    protected String analyticsTag = "";
    protected String mEventId = "";
    protected String mEventLabel = "";

    /**
     * As a linked set it keeps a listener only once, even if it is added twice, and relays updates
     * in the order listeners were added.
     */
    private final LinkedHashSet<BaseList.OnListUpdateListener> listeners = new LinkedHashSet<>();

    public BaseListAdapter(Context context, BaseList<? extends T> list) {
        this.context = context;
        this.mContext = context;
        this.mList = list;
        // A null list is allowed. The adapter then counts zero items and getItem returns null.
        if (list != null) {
            list.registerOnListUpdateListener(this);
        }
    }

    public void setAnalyticsKeys(String key, String tag) {
        analyticsKey = key;
        analyticsTag = tag;
    }

    public void setEventInfo(String eventId, String eventLabel) {
        mEventId = eventId;
        mEventLabel = eventLabel;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.itemCount();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.itemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    /**
     * Builds or rebinds the row at position. Subclasses override this or createView.
     */
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    protected View createView(int position, View convertView, ViewGroup parent) {
        // This runs only when a subclass overrides neither method, and the message names the
        // concrete class.
        throw new IllegalStateException(getClass().getName() + " overrides neither getItemView nor createView");
    }

    public void registerOnListUpdateListener(BaseList.OnListUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterOnListUpdateListener(BaseList.OnListUpdateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onListUpdate() {
        notifyDataSetChanged();
        // The loop runs over a copy, so a listener may register or unregister during the callback
        // without breaking the iteration.
        for (BaseList.OnListUpdateListener listener : new ArrayList<>(listeners)) {
            listener.onListUpdate();
        }
    }

    /**
     * Stops following the list; later list updates no longer refresh this adapter.
     */
    @Override
    public void clear() {
        if (mList != null) {
            // This matches the registration in the constructor. Without it the list would keep
            // this adapter and keep refreshing it.
            mList.unregisterOnListUpdateListener(this);
        }
        listeners.clear();
    }
}
