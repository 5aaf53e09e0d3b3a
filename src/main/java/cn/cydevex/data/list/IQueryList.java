package cn.cydevex.data.list;

/**
 * A list that is filled page by page from a query: refresh loads the first page, queryMore the
 * next one while hasMore is true.
 */
public interface IQueryList {

    interface OnQueryFinishListener {
        void onQueryFinish(boolean success, boolean isFirstPage, String errorMessage);
    }

    interface OnClearListener {
        void onClear();
    }

    void refresh();

    void queryMore();

    boolean hasMore();

    void cancelQuery();

    void registerOnQueryFinishListener(OnQueryFinishListener listener);

    void unregisterOnQueryFinishedListener(OnQueryFinishListener listener);

    void registerOnClearListener(OnClearListener listener);

    void unregisterOnClearListener(OnClearListener listener);

    void registerOnListUpdateListener(BaseList.OnListUpdateListener listener);

    void unregisterOnListUpdateListener(BaseList.OnListUpdateListener listener);
}
