package com.obvalia.utils

import androidx.datastore.preferences.SharedPreferencesMigration
import com.obvalia.utils.datastore.DataStoreOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * SupervisorJob stops one failed child coroutine from cancelling the others in this scope.
 */
private val scopeLazy: Lazy<CoroutineScope> = lazy {
    CoroutineScope(Dispatchers.Default + SupervisorJob())
}

private val scope: CoroutineScope get() = scopeLazy.value

/**
 * Existing data in the SharedPreferences file named common is migrated into this DataStore, also
 * named common.
 */
private val commitOwnerLazy: Lazy<DataStoreOwner> = lazy {
    DataStoreOwner(
        name = "common",
        produceMigrations = {
            listOf(
                SharedPreferencesMigration(
                    context = it,
                    sharedPreferencesName = "common"
                )
            )
        }
    )
}


private val commitOwner: DataStoreOwner get() = commitOwnerLazy.value
