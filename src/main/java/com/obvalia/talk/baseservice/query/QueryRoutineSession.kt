package com.obvalia.talk.baseservice.query

import android.os.Handler
import android.os.Looper
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import org.json.JSONObject
import java.util.LinkedList

/**
 * Runs a group of requests, several at once, and tells the listener when all have answered or the
 * timeout passed. With the cache on, each successful answer is kept (in memory) for the cache
 * minutes: the next session hands kept answers to the callbacks first, then asks the server.
 */
class QueryRoutineSession private constructor(private val builder: Builder) {

    internal class Query(val url: String, val params: JSONObject?, val callback: (HttpTask) -> Unit) {
        val key = url + "?" + (params?.toString() ?: "")
    }

    private val handler = Handler(Looper.getMainLooper())
    private val waiting = LinkedList(builder.queries)
    private var running = 0
    private var finished = false

    private fun start() {
        builder.others.forEach { it.execute() }
        if (builder.cacheEnabled && deliverCache()) {
            (builder.listener as? CoroutineQueryCacheListener)?.onQueryFinished(true)
        }
        if (waiting.isEmpty()) {
            finish()
            return
        }
        if (builder.timeoutSeconds > 0) {
            handler.postDelayed({ finish() }, builder.timeoutSeconds * 1000L)
        }
        next()
    }

    private fun deliverCache(): Boolean {
        var delivered = false
        for (query in builder.queries) {
            val result = cachedResult(query) ?: continue
            query.callback(taskOf(query, result))
            delivered = true
        }
        return delivered
    }

    private fun cachedResult(query: Query): HttpEngine.Result? {
        val entry = cache[query.key] ?: return null
        return if (System.currentTimeMillis() - entry.first <= builder.cacheMinutes * 60_000L) entry.second else null
    }

    private fun taskOf(query: Query, result: HttpEngine.Result): HttpTask {
        val task = HttpTask(query.url, null, null)
        task.result = result
        return task
    }

    private fun next() {
        while (waiting.isNotEmpty() && running < builder.maxConcurrency) {
            val query = waiting.poll() ?: return
            running++
            HttpTaskBuilder(query.url)
                .setParams(query.params)
                .setListener { task -> onAnswer(query, task) }
                .execute()
            if (builder.stepIntervalMs > 0 && waiting.isNotEmpty()) {
                handler.postDelayed({ next() }, builder.stepIntervalMs.toLong())
                return
            }
        }
    }

    private fun onAnswer(query: Query, task: HttpTask) {
        val result = task.result
        val kept = cachedResult(query)
        if (result != null && result.success) {
            if (builder.cacheEnabled) {
                cache[query.key] = Pair(System.currentTimeMillis(), result)
            }
            query.callback(task)
        } else if (builder.nullReturnCache && kept != null) {
            query.callback(taskOf(query, kept))
        } else {
            query.callback(task)
        }
        running--
        if (waiting.isEmpty() && running == 0) {
            finish()
        } else {
            next()
        }
    }

    private fun finish() {
        if (finished) return
        finished = true
        handler.removeCallbacksAndMessages(null)
        val listener = builder.listener ?: return
        listener.onQueryFinished()
        (listener as? CoroutineQueryCacheListener)?.onQueryFinished(false)
    }

    companion object {

        private val cache = HashMap<String, Pair<Long, HttpEngine.Result>>()

        /**
         * Collects the requests and settings of one session; execute runs it. Other builders added
         * here start with it, each telling its own listener.
         */
        class Builder(internal val listener: CoroutineQueryListener?) {

            internal val queries = ArrayList<Query>()
            internal val others = ArrayList<Builder>()
            internal var cacheEnabled = false
            internal var nullReturnCache = false
            internal var cacheMinutes = 10
            internal var timeoutSeconds = 0
            internal var maxConcurrency = Int.MAX_VALUE
            internal var stepIntervalMs = 0

            fun addQuery(url: String, params: JSONObject?, callback: (HttpTask) -> Unit): Builder {
                queries.add(Query(url, params, callback))
                return this
            }


            fun add(other: Builder?): Builder {
                if (other != null && other !== this) others.add(other)
                return this
            }

            fun addQueries(others: Collection<Builder>?): Builder {
                others?.forEach { add(it) }
                return this
            }

            /** Hands kept answers out first and keeps the new ones. */
            fun setCacheFirst(enabled: Boolean): Builder {
                cacheEnabled = enabled
                return this
            }

            /** A failed answer is replaced by the kept one, when there is one. */
            fun applyNullReturnCache(enabled: Boolean): Builder {
                cacheEnabled = cacheEnabled || enabled
                nullReturnCache = enabled
                return this
            }

            fun setCacheExpireMinutes(minutes: Int): Builder {
                cacheMinutes = minutes
                return this
            }

            /** The listener is told after this many seconds even when answers are missing. */
            fun setTimeout(seconds: Int): Builder {
                timeoutSeconds = seconds
                return this
            }

            /** False runs the requests one after another. */
            fun setParallel(parallel: Boolean): Builder {
                maxConcurrency = if (parallel) Int.MAX_VALUE else 1
                return this
            }

            fun setMaxConcurrency(count: Int): Builder {
                maxConcurrency = if (count > 0) count else 1
                return this
            }

            /** Milliseconds between starting one request and the next. */
            fun setStepInterval(ms: Int): Builder {
                stepIntervalMs = ms
                return this
            }

            fun execute() {
                QueryRoutineSession(this).start()
            }

        }
    }
}
