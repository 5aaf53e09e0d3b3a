/*
 * Resolves and caches one directory path, ending in "/", for data meant to persist. Only the first
 * successful call's considerExternal flag counts, since later calls return the cached path. A
 * failure leaves null, so the next call tries again.
 */
package com.obvalia.utils.path

import android.content.Context
import android.os.Environment
import com.obvalia.utils.LogEx
import java.io.File

/**
 * 持久化存储的文件目录
 */
object PersistentDirManager {

  private var cachedPath: String? = null

  fun getDir(context: Context, considerExternal: Boolean = false): String? {
    if (cachedPath == null) {
      initDir(context, considerExternal)
    }
    return cachedPath
  }

  private fun initDir(context: Context, considerExternal: Boolean): String? {
    if (considerExternal) {
      // With the flag set, the choice is left to StorageManager's app-specific directories.
      cachedPath = StorageManager.getDir(context)
      return cachedPath
    } else {
      val customDir = Environment.getExternalStorageDirectory()
      if (customDir != null) {
        cachedPath = customDir.path
        // Adds a trailing slash only when missing, e.g. "/sdcard" becomes "/sdcard/", so the fixed
        // subfolder appended next forms a valid path.
        if (!cachedPath!!.endsWith("/")) {
          cachedPath = "$cachedPath/"
        }
        cachedPath = "${cachedPath}.com.exampleco/"
        val dirFile = File(cachedPath!!)
        if (!dirFile.exists()) {
          // An existing folder is accepted as is; a missing one that cannot be created resets the
          // cache to null.
          if (!dirFile.mkdirs()) {
            cachedPath = null
          }
        }
      } else {
        cachedPath = null
      }
    }
    if (cachedPath == null) {
      LogEx.logDebug("init persistant dir fail")
    }
    return cachedPath
  }


}
