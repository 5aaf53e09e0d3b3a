package com.obvalia.talk.baseservice.query

/**
 * A [CoroutineQueryListener] for a session that keeps its answers: told with true once the kept
 * answers were handed out, then with false once the fresh ones came.
 */
interface CoroutineQueryCacheListener : CoroutineQueryListener {
    fun onQueryFinished(fromCache: Boolean) {}
}
