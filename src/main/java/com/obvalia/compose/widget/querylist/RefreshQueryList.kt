/*
 * Loads a JSON-backed list page by page over HTTP and exposes the items plus a Compose state
 * tracking refresh and load-more progress. refresh() and loadMore() set loadingMore and the state,
 * then requestPage() builds parameters and starts one HttpTask; onTaskResult clears the task,
 * parses via handleResponse and marks the state done. Subclasses supply the API path and
 * parseItem, and may hook ext and ent parsing, filtering and insertion. Only one request runs at a
 * time: a request of the other kind cancels the pending one, while a repeat of the same kind is
 * ignored.
 */
package com.obvalia.compose.widget.querylist

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.query.ServerUrlUtil
import com.obvalia.utils.LogEx
import com.obvalia.utils.toast.ToastUtil
import org.json.JSONException
import org.json.JSONObject

abstract class RefreshQueryList<T>(
    private val lifecycleOwner: LifecycleOwner? = null
) : IRefreshQueryList {

    /**
     * Non-null while a request is pending; both loadMore and refresh check it to keep a single
     * request in flight.
     */
    private var currentTask: HttpTask? = null
    private val items = mutableStateListOf<T>()
    private var state = mutableStateOf(QueryListState.IDLE)
    /**
     * True when the current or last request is a load-more; it decides the offset sent, whether
     * items are cleared and which done state is set.
     */
    private var loadingMore = false
    private var hasMore = false
    var lastSucceeded = true
        private set
    /**
     * Offset returned by the last response, sent back on the next load-more.
     */
    private var offset = 0L
    /**
     * Positive values are sent as the limit parameter; zero or less omits it.
     */
    private var limit = 10
    open val count: Int get() = items.size
    open val hasMoreData: Boolean get() = hasMore

    protected abstract fun getApiPath(): String

    protected open fun buildUrl(): String = ServerUrlUtil.buildApiUrl(getApiPath())

    protected open fun appendCommonParams(param: JSONObject?) {
        ServerUrlUtil.applyWebParams(param)
    }

    @Throws(JSONException::class)
    protected open fun fillRequestParams(param: JSONObject) {
        // A refresh always restarts at offset 0; load-more sends getOffset(), by default the
        // offset from the previous response.
        param.put("offset", if (loadingMore) getOffset() else 0L)
        if (limit > 0) {
            param.put("limit", limit)
        }
    }

    protected open fun getOffset() = offset

    /**
     * JSON errors while filling params are only printed, so the request still goes out with
     * whatever was added before the failure.
     */
    protected open fun requestPage() {
        val param = JSONObject()
        try {
            appendCommonParams(param)
            fillRequestParams(param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        currentTask = HttpTaskBuilder(buildUrl())
            .setParams(param)
            .setLifecycleOwner(lifecycleOwner)
            .setListener { task ->
                onTaskResult(task)
            }
            .execute()

    }

    /**
     * Clears currentTask so a later call can start a request; the done state is set whether or not
     * the request succeeded, and lastSucceeded tells which.
     */
    private fun onTaskResult(task: HttpTask) {
        currentTask = null
        val taskResult = task.result
        lastSucceeded = taskResult.success
        if (taskResult.success) {
            handleResponse(taskResult.data)
        } else {
            showError(taskResult.errorMessage())
        }
        state.value = if (loadingMore) QueryListState.LOADMORE_DOWN else QueryListState.REFRESH_DOWN
    }

    protected open fun showError(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message)
        }
    }

    /**
     * Runs only on success, and items are cleared only for a refresh, so a failed refresh keeps
     * the old list. The payload is read from ent when present, otherwise from the whole response.
     */
    protected open fun handleResponse(response: JSONObject) {
        if (response.has("ext")) {
            onExtParsed(response.optJSONObject("ext"))
        }

        if (!loadingMore) {
            items.clear()
        }

        val ent = if (response.has("ent")) response.optJSONObject("ent") else response
        onEntParsed(ent)
        offset = ent.optLong("offset")
        // more counts as true when it is 1 or boolean true; a missing key or a value of 0 gives
        // false.
        hasMore = ent.optInt("more") == 1 || ent.optBoolean("more")
        LogEx.logDebug("more = $hasMore")

        // Items come from items, falling back to list; null entries, unparseable ones and those
        // shouldSkip rejects are dropped without stopping the loop.
        val itemArray = if (ent.has("items")) ent.optJSONArray("items") else ent.optJSONArray("list")
        if (itemArray != null) {
            for (index in 0 until itemArray.length()) {
                val itemJson = itemArray.optJSONObject(index) ?: continue
                val item = parseItem(itemJson) ?: continue
                if (shouldSkip(item)) {
                    continue
                }
                addItem(item)
            }
        }
    }

    protected open fun onExtParsed(ext: JSONObject?) {}

    protected open fun onEntParsed(ent: JSONObject?) {}

    protected abstract fun parseItem(itemJson: JSONObject?): T?

    protected open fun shouldSkip(item: T): Boolean = false

    /**
     * items is a Compose snapshot list, so composables that read it observe each addition.
     */
    protected open fun addItem(item: T) {
        items.add(item)
    }

    open fun loadMore() {
        if (currentTask != null && !loadingMore) {
            cancelTask()
        }
        if (currentTask == null) {
            loadingMore = true
            state.value = QueryListState.LOADMOREING
            requestPage()
        }
    }

    open fun refresh() {
        if (currentTask != null && loadingMore) {
            cancelTask()
        }
        if (currentTask == null) {
            loadingMore = false
            state.value = QueryListState.REFRESHING
            requestPage()
        }
    }

    /**
     * Returns the live state object itself, so callers can observe it and also write to it.
     */
    fun getState(): MutableState<QueryListState> = state

    /**
     * Out-of-range indexes give null instead of throwing.
     */
    open fun getItem(index: Int): T? = if (index < 0 || index >= items.size) null else items[index]

    /**
     * Dropping the reference lets the next refresh or loadMore start at once.
     */
    open fun cancelTask() {
        currentTask?.cancel()
        currentTask = null
    }

    companion object
}
