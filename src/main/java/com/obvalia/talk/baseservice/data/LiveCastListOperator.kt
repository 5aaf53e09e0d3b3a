package com.obvalia.talk.baseservice.data

/**
 * A list of live casts bound to a view: how many it holds, and the search text that filters it.
 */
interface LiveCastListOperator {
    fun getCount(): Int

    fun setFilter(filter: String)
}
