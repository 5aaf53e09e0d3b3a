/*
 * Stores a Double under the given key through the datastore putData extension.
 */
package com.obvalia.utils

import com.obvalia.utils.datastore.putData

internal suspend fun putDouble(key: String, value: Double) {
    commitOwner.dataStore.putData(key, value)
}
