package com.obvalia.talk.baseservice.query

/**
 * Told once a [QueryRoutineSession] has every answer (or its timeout passed).
 */
interface CoroutineQueryListener {
    fun onQueryFinished() {}
}
