/*
 * Checks whether any key name in the current data store snapshot equals the given string.
 */
package com.obvalia.utils

import android.text.TextUtils

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal suspend fun containsKey(key: String): Boolean {
    var rst = false
    // first() takes only one emission, so rst reflects a single snapshot.
    commitOwner.dataStore.data.map {
        if (it.asMap().keys.any { k -> TextUtils.equals(k.name, key) }) {
            rst = true
        }
    }.first()
    return rst
}
