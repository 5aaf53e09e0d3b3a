/*
 * Gives Java and Kotlin callers a SharedPreferences-style key-value API backed by one DataStore
 * named "common". Reads block the caller through getSyncData. Writes are launched on a shared
 * background scope unless a sync overload is asked for, in which case putSyncData runs on the
 * caller's thread. Both the store and the scope are created lazily on first use, and the store
 * migrates the old "common" SharedPreferences file when it is first opened.
 */
package com.obvalia.utils

import android.text.TextUtils
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.edit
import com.obvalia.utils.datastore.DataStoreOwner
import com.obvalia.utils.datastore.getSyncData
import com.obvalia.utils.datastore.putData
import com.obvalia.utils.datastore.putSyncData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private val scopeLazy: Lazy<CoroutineScope> = lazy {
    // SupervisorJob keeps one failed write from cancelling the scope and the writes launched after
    // it.
    CoroutineScope(Dispatchers.Default + SupervisorJob())
}

private val scope: CoroutineScope get() = scopeLazy.value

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


internal val commitOwner: DataStoreOwner get() = commitOwnerLazy.value

object SPUtil {

    /**
     * 获取Boolean类型值
     */
    @JvmStatic
    fun getBoolean(key: String) = getBoolean(key, false)

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return commitOwner.dataStore.getSyncData(key, defValue)
    }

    /**
     * 获取Int类型值
     */
    @JvmStatic
    fun getInt(key: String) = getInt(key, -1)

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int {
        return commitOwner.dataStore.getSyncData(key, defValue)
    }

    /**
     * 获取Long类型值
     */
    @JvmStatic
    fun getLong(key: String) = getLong(key, -1L)

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long {
        return commitOwner.dataStore.getSyncData(key, defValue)
    }

    /**
     * 获取String类型值
     */
    @JvmStatic
    fun getString(key: String) = getString(key, null)

    @JvmStatic
    fun getString(key: String, defValue: String?): String? {
        // Null values are written as "", and with a null default an empty result is turned back
        // into null, so getString(k) after putString(k, null) gives null.
        val rst = commitOwner.dataStore.getSyncData(key, defValue ?: "")
        return if (defValue == null && TextUtils.isEmpty(rst)) {
            null
        } else {
            rst
        }
    }

    /**
     * 设置Boolean类型值
     */
    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        // The call returns before the value is stored, so a read straight after it may still see
        // the old value.
        scope.launch {
            commitOwner.dataStore.putData(key, value)
        }
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean, sync: Boolean) {
        if (sync) {
            // The calling thread waits for putSyncData instead of handing the write to the
            // background scope.
            commitOwner.dataStore.putSyncData(key, value)
        } else {
            putBoolean(key, value)
        }
    }

    /**
     * 设置Int类型值
     */
    @JvmStatic
    fun putInt(key: String, value: Int) {
        scope.launch {
            commitOwner.dataStore.putData(key, value)
        }
    }

    @JvmStatic
    fun putInt(key: String, value: Int, sync: Boolean) {
        if (sync) {
            commitOwner.dataStore.putSyncData(key, value)
        } else {
            putInt(key, value)
        }
    }

    /**
     * 设置Long类型值
     */
    @JvmStatic
    fun putLong(key: String, value: Long) {
        scope.launch {
            commitOwner.dataStore.putData(key, value)
        }
    }

    /**
     * 设置String类型值
     */
    @JvmStatic
    fun putString(key: String, value: String?) {
        scope.launch {
            commitOwner.dataStore.putData(key, value ?: "")
        }
    }

    @JvmStatic
    fun putString(key: String, value: String?, sync: Boolean) {
        if (sync) {
            commitOwner.dataStore.putSyncData(key, value ?: "")
        } else {
            putString(key, value)
        }
    }

    @JvmStatic
    fun remove(key: String) {
        scope.launch {
            // Takes one snapshot of the data with first(), finds the stored key whose name
            // matches, and removes it with edit. Keys of any type are matched by name alone, and
            // an absent key leaves the store unchanged.
            commitOwner.dataStore.data.map {
                val key = it.asMap().keys.firstOrNull { k ->
                    TextUtils.equals(key, k.name)
                }
                if (key != null) {
                    commitOwner.dataStore.edit { mutablePreferences ->
                        mutablePreferences.remove(key)
                    }
                }
            }.first()
        }

    }

}
