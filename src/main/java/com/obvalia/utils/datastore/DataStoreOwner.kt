/*
 * Gives each subclass a Preferences DataStore file named by name, with optional migrations, opened
 * through getContext, so IDataStoreOwner.init must run before dataStore is first read.
 */
package com.obvalia.utils.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

open class DataStoreOwner(
    name: String,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { listOf() },
) : IDataStoreOwner {

    private val Context.dataStore by preferencesDataStore(
        name = name, produceMigrations = produceMigrations
    )

    val dataStore: DataStore<Preferences>
        get() = getContext().dataStore
}
