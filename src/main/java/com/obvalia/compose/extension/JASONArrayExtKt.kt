/*
 * Extension functions that walk a JSONArray by index from 0 to length() - 1, read each slot with
 * opt(idx), and pass every element to a caller lambda to visit, search, filter or map it.
 */
package com.obvalia.compose.extension

import org.json.JSONArray

fun JSONArray.forEachInJsonArray(handle: (any: Any?) -> Unit) {
    for (idx in 0 until length()) {
        handle(opt(idx))
    }
}

/**
 * Returns the first element the lambda accepts, or null when none matches, so a matched JSON null
 * is indistinguishable from no match.
 */
fun JSONArray.findInJsonArray(handle: (any: Any?) -> Boolean): Any? {
    for (idx in 0 until length()) {
        if(handle(opt(idx))) {
            return opt(idx)
        }
    }
    return null
}

fun JSONArray.filterJsonArray(handle: (any: Any) -> Boolean): JSONArray {
    val resultArray = JSONArray()
    for (idx in 0 until this.length()) {
        if (handle(this.opt(idx))) {
            resultArray.put(this.opt(idx))
        }
    }
    return resultArray
}

fun <T> JSONArray.mapJsonArray(map: (any: Any?) -> T): ArrayList<T> {
    val resultList = ArrayList<T>()
    for (idx in 0 until length()) {
        val item: T = map(opt(idx))
        resultList.add(item)
    }
    return resultList
}
