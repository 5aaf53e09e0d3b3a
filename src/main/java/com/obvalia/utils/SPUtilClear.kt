/*
 * Suspending call that runs the datastore clear extension on commitOwner's data store.
 */
package com.obvalia.utils

import com.obvalia.utils.datastore.clear

internal suspend fun clearPreferences() {
    commitOwner.dataStore.clear()
}
