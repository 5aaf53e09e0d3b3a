/*
 * Abstract paged list that posts a JSON query to a subclass-supplied URL, parses each successful
 * response into mItems and notifies listeners. The body is the subclass header fields plus an
 * offset: 0 for a refresh, or the last response's offset for a next-page query. refresh and
 * queryMore share one mQueryTask slot. Starting one kind cancels an in-flight query of the other
 * kind, while a repeat of the same kind is ignored until it finishes. Subclasses supply the
 * engine, URL, header, item parsing, de-duplication and error handling, and may hook extension or
 * entity data.
 */
package cn.cydevex.data.list;

import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.network.PostTask;
import com.obvalia.utils.LogEx;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带有翻页查询功能的数据接口
 *
 */
public abstract class XCQueryList<T> extends BaseList<T> implements IQueryList {
    // 响应数据中的字段名
    private static String ENT = "ent";
    private static String EXT = "ext";
    private static String ITEMS = "items";
    private static String OFFSET = "offset";
    private static String MORE = "more";
    // 翻页起点位置
    protected long mRespOffset;
    // 是否还有下一页，该直取决于后端返回信息
    private boolean mRespHasMore;
    // 当前的数据列表
    protected final ArrayList<T> mItems = new ArrayList<>();
    // 当前是否为翻页查询状态
    private boolean mIsQueryMore;
    // 查询 QueryTask，不为 null 表示正在查询中
    protected HttpTask mQueryTask;

    /**
     * HashSets ignore duplicate registrations; both sets are copied before notifying, so a
     * listener may unregister itself from inside its callback.
     */
    private final HashSet<OnQueryFinishListener> mOnQueryFinishListeners = new HashSet<>();
    private final HashSet<OnClearListener> mOnClearListeners = new HashSet<>();

    @Override
    public void cancelQuery() {
        if (null != mQueryTask) {
            mQueryTask.cancel();
            mQueryTask = null;
        }
    }

    /**
     * Resets paging state and items, cancels any in-flight query, then notifies list observers
     * before clear listeners. Cancelling does not fire query-finish listeners.
     */
    public void clear() {
        mIsQueryMore = false;
        mRespOffset = 0;
        mRespHasMore = false;
        mItems.clear();
        cancelQuery();

        notifyListUpdate();

        ArrayList<OnClearListener> listeners = new ArrayList<>(mOnClearListeners);
        for (OnClearListener listener : listeners) {
            listener.onClear();
        }
    }

    protected abstract boolean alreadyContainsItem(T item);

    protected abstract HttpEngine getHttpEngine();

    protected abstract void fillXCHeaderInfo(JSONObject header);

    protected abstract T parseItem(JSONObject data);

    protected abstract void handleQueryErrorResult(String errReason);

    protected abstract String getQueryUrl();

    protected boolean isQueryMore() {
        return mIsQueryMore;
    }

    protected void fillQueryBody(JSONObject queryBody) throws JSONException {
        // Example: if the last response carried "offset":20, queryMore sends 20, while refresh
        // sends 0 regardless of that value.
        queryBody.put(OFFSET, mIsQueryMore ? getQueryMoreOffset() : 0L);
    }

    protected long getQueryMoreOffset() {
        return mRespOffset;
    }

    /**
     * Runs only for a successful response, after the task slot is cleared and before query-finish
     * listeners. It parses ext first, then the entity, then paging fields and items, and finally
     * notifies list observers once.
     */
    protected void handleQuerySuccResult(JSONObject data) {
        if (data.has(EXT)) {
            parseExtension(data.optJSONObject(EXT));
        }
        // On refresh the old items are dropped only here, so they stay visible until the new first
        // page arrives; a next page appends instead.
        if (!mIsQueryMore) {
            mItems.clear();
        }

        JSONObject entityInfo;
        // The entity may be nested under "ent" or be the response object itself, and paging fields
        // and items are read from whichever is chosen.
        if (data.has(ENT)) {
            entityInfo = data.optJSONObject(ENT);
            parseNotItemEntityBeforeItems(entityInfo);
        } else {
            entityInfo = data;
            parseNotItemEntityBeforeItems(data);
        }

        // A missing offset becomes 0, so a later queryMore would request from the start.
        mRespOffset = entityInfo.optLong(OFFSET);
        int more = entityInfo.optInt(MORE);
        // Accepts a numeric or boolean flag: "more":1 or "more":true give true, while "more":0,
        // false or a missing key give false.
        mRespHasMore = (1 == more) || entityInfo.optBoolean(MORE);
        LogEx.logInfo("more = " + mRespHasMore);

        JSONArray items;
        if (entityInfo.has(ITEMS)) {
            items = entityInfo.optJSONArray(ITEMS);
        } else {
            // Falls back to a "list" array when "items" is absent; if neither is an array, no
            // items are added but observers are still notified.
            items = entityInfo.optJSONArray("list");
        }

        if (null != items) {
            // Non-object entries, items parseItem returns null for, and items the subclass reports
            // as already present are skipped.
            for (int idx = 0; idx < items.length(); ++idx) {
                JSONObject itemData = items.optJSONObject(idx);
                if (null != itemData) {
                    T item = parseItem(itemData);
                    if (null != item) {
                        if (!alreadyContainsItem(item)) {
                            addToList(item);
                        }
                    }
                }
            }
        }

        notifyListUpdate();
    }

    protected void parseExtension(JSONObject ext) {
    }

    protected void onRefreshClearExtension() {

    }

    protected void parseNotItemEntityBeforeItems(JSONObject entityInfo) {

    }

    protected void notifyQueryFinish(boolean succ, String errReason) {
        ArrayList<OnQueryFinishListener> listeners = new ArrayList<>(mOnQueryFinishListeners);
        // The mode flag is still the one set when this query started, so listeners can tell a
        // first page from a next page.
        boolean isFirstQuery = !mIsQueryMore;
        for (OnQueryFinishListener listener : listeners) {
            listener.onQueryFinish(succ, isFirstQuery, errReason);
        }
    }

    protected void addToList(T item) {
        mItems.add(item);
    }

    protected void doQuery() {
        JSONObject queryInfo = new JSONObject();
        // The header is filled before the body. A JSONException from the body is only printed, and
        // the request is still sent.
        fillXCHeaderInfo(queryInfo);
        try {
            fillQueryBody(queryInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = getQueryUrl();
        mQueryTask = new PostTask(url, getHttpEngine(), queryInfo, new HttpTask.Listener() {

            @Override
            public void onTaskFinish(HttpTask task) {
                // The slot is cleared before the handlers run, so a listener may call refresh or
                // queryMore again from inside its callback.
                mQueryTask = null;

                HttpEngine.Result result = task.result;

                // Each finished task first goes to the success or error handler, then to the
                // query-finish listeners with the same error message.
                if (result.success) {
                    handleQuerySuccResult(result.data);
                } else {
                    handleQueryErrorResult(result.errorMessage());
                }
                notifyQueryFinish(result.success, result.errorMessage());
            }
        });
        mQueryTask.execute();
    }

    @Override
    public int itemCount() {
        return mItems.size();
    }

    @Override
    public T itemAt(int position) {
        T ret = null;
        // An out-of-range position returns null instead of throwing.
        if (0 <= position && position < mItems.size()) {
            ret = mItems.get(position);
        }
        return ret;
    }

    @Override
    public void refresh() {
        // A running next-page query is cancelled in favour of the refresh. If a refresh is already
        // running, the slot stays occupied and this call does nothing.
        if (null != mQueryTask) {
            if (mIsQueryMore) {
                cancelQuery();
            }
        }

        if (null == mQueryTask) {
            mIsQueryMore = false;
            doQuery();
        }
    }

    @Override
    public boolean hasMore() {
        return mRespHasMore;
    }

    @Override
    public void queryMore() {
        // This mirrors refresh: a running refresh is cancelled, and a running next-page query
        // makes this call a no-op.
        if (null != mQueryTask) {
            if (!mIsQueryMore) {
                cancelQuery();
            }
        }

        if (null == mQueryTask) {
            mIsQueryMore = true;
            doQuery();
        }
    }

    @Override
    public void registerOnQueryFinishListener(OnQueryFinishListener listener) {
        mOnQueryFinishListeners.add(listener);
    }

    @Override
    public void unregisterOnQueryFinishedListener(OnQueryFinishListener listener) {
        mOnQueryFinishListeners.remove(listener);
    }

    @Override
    public void registerOnClearListener(OnClearListener listener) {
        mOnClearListeners.add(listener);
    }

    @Override
    public void unregisterOnClearListener(OnClearListener listener) {
        mOnClearListeners.remove(listener);
    }
}
