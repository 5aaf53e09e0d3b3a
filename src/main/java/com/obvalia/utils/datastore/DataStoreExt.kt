/*
 * Extension functions that store and fetch single primitive or String values in a Preferences
 * DataStore by string key. Each generic entry point picks a typed key builder from the runtime
 * class of the value or default it is given. Reads build a flow from the store's data, replace an
 * IOException with empty preferences, and map a missing key to the supplied default. The Sync
 * variants wrap the suspending calls in runBlocking so callers without a coroutine can use them.
 */
package com.obvalia.utils.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import java.io.IOException

/**
 * Reads the current snapshot and any later ones. catch sits before map so an IOException becomes
 * empty preferences, which map then turns into defaultValue, so the flow yields the default
 * instead of failing. The other five getters follow the same shape with their own key type.
 */
private fun DataStore<Preferences>.getInt(key: String, defaultValue: Int): Flow<Int> =
    data.catch {
        emitEmptyOnIoError(it, this)
    }.map {
        it[intPreferencesKey(key)] ?: defaultValue
    }

private fun DataStore<Preferences>.getLong(key: String, defaultValue: Long): Flow<Long> =
    data.catch {
        emitEmptyOnIoError(it, this)
    }.map {
        it[longPreferencesKey(key)] ?: defaultValue
    }

private fun DataStore<Preferences>.getBoolean(key: String, defaultValue: Boolean): Flow<Boolean> =
    data.catch {
        emitEmptyOnIoError(it, this)
    }.map {
        it[booleanPreferencesKey(key)] ?: defaultValue
    }

private fun DataStore<Preferences>.getString(key: String, defaultValue: String): Flow<String> =
    data.catch {
        emitEmptyOnIoError(it, this)
    }.map {
        it[stringPreferencesKey(key)] ?: defaultValue
    }

private fun DataStore<Preferences>.getFloat(key: String, defaultValue: Float): Flow<Float> =
    data.catch {
        emitEmptyOnIoError(it, this)
    }.map {
        it[floatPreferencesKey(key)] ?: defaultValue
    }

private fun DataStore<Preferences>.getDouble(key: String, defaultValue: Double): Flow<Double> =
    data.catch {
        emitEmptyOnIoError(it, this)
    }.map {
        it[doublePreferencesKey(key)] ?: defaultValue
    }

/**
 * edit runs the block as one atomic read-modify-write and suspends until the change is persisted;
 * the other putters differ only in key type.
 */
private suspend fun DataStore<Preferences>.putInt(key: String, value: Int) {
    edit {
        it[intPreferencesKey(key)] = value
    }
}

private suspend fun DataStore<Preferences>.putLong(key: String, value: Long) {
    edit {
        it[longPreferencesKey(key)] = value
    }
}

private suspend fun DataStore<Preferences>.putBoolean(key: String, value: Boolean) {
    edit {
        it[booleanPreferencesKey(key)] = value
    }
}

private suspend fun DataStore<Preferences>.putString(key: String, value: String) {
    edit {
        it[stringPreferencesKey(key)] = value
    }
}

private suspend fun DataStore<Preferences>.putFloat(key: String, value: Float) {
    edit {
        it[floatPreferencesKey(key)] = value
    }
}

private suspend fun DataStore<Preferences>.putDouble(key: String, value: Double) {
    edit {
        it[doublePreferencesKey(key)] = value
    }
}

/**
 * Removes every key in a single edit and returns the resulting, now empty, preferences.
 */
suspend fun DataStore<Preferences>.clear(): Preferences {
    return edit {
        it.clear()
    }
}

/**
 * Blocks the calling thread until the clear has finished.
 */
fun DataStore<Preferences>.clearSync(): Preferences {
    return runBlocking {
        clear()
    }
}

// A failed read falls back to empty preferences; any other error is rethrown.
private suspend fun emitEmptyOnIoError(e: Throwable, collector: FlowCollector<Preferences>) {
    when (e) {
        is IOException -> {
            e.printStackTrace()
            // Emitting rather than completing lets the downstream map still produce its default
            // value.
            collector.emit(emptyPreferences())
        }
        else -> throw e
    }
}

/**
 * Chooses the typed writer from the runtime class of data; a value of any other type, or null,
 * matches no branch and nothing is written.
 */
suspend fun <T> DataStore<Preferences>.putData(key: String, data: T) {
    when (data) {
        is String -> {
            putString(key, data)
        }
        is Int -> {
            putInt(key, data)
        }
        is Long -> {
            putLong(key, data)
        }
        is Boolean -> {
            putBoolean(key, data)
        }
        is Float -> {
            putFloat(key, data)
        }
        is Double -> {
            putDouble(key, data)
        }
    }
}

/**
 * Dispatches on the runtime class of default and blocks the caller until first returns the current
 * snapshot. For example, getSyncData("count", 0) sees an Int, reads the int key "count" and
 * returns its stored value or 0. A default of any other type is returned without reading the
 * store.
 */
fun <T> DataStore<Preferences>.getSyncData(key: String, default: T): T {
    return runBlocking {
        when (default) {
            is String -> {
                getString(key, default).first()
            }
            is Long -> {
                getLong(key, default).first()
            }
            is Int -> {
                getInt(key, default).first()
            }
            is Boolean -> {
                getBoolean(key, default).first()
            }
            is Float -> {
                getFloat(key, default).first()
            }
            is Double -> {
                getDouble(key, default).first()
            }
            else -> default
        }
    } as T
}

/**
 * Uses the same dispatch as putData but blocks the calling thread until the edit completes;
 * unmatched types write nothing.
 */
fun <T> DataStore<Preferences>.putSyncData(key: String, data: T) {
    runBlocking {
        when (data) {
            is String -> {
                putString(key, data)
            }
            is Int -> {
                putInt(key, data)
            }
            is Long -> {
                putLong(key, data)
            }
            is Boolean -> {
                putBoolean(key, data)
            }
            is Float -> {
                putFloat(key, data)
            }
            is Double -> {
                putDouble(key, data)
            }
        }
    }
}
