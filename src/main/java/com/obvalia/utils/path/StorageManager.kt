/*
 * Finds a writable app-specific directory and caches the first one that exists or can be created.
 * It tries the app's external files directory first and falls back to the internal files
 * directory. While neither works, each call retries and posts a toast.
 */
package com.obvalia.utils.path

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.obvalia.utils.R
import com.obvalia.utils.Util
import java.io.File

object StorageManager {

  private var cachedDir: String? = null

  fun getDir(context: Context): String? {
    // The Boolean result is ignored because cachedDir already carries the same answer, or null.
    hasDir(context)
    return cachedDir
  }

  private fun hasDir(context: Context): Boolean {
    if (cachedDir != null) {
      return true
    }
    return initCacheDir(context)
  }

  private fun initCacheDir(context: Context): Boolean {
    cachedDir = ensureDir(context.getExternalFilesDir(null))
    if (cachedDir == null) {
      cachedDir = ensureDir(context.filesDir)
    }
    if (cachedDir != null) {
      // Util.prepareDir runs only on a fresh successful resolution, never on cached hits.
      cachedDir?.let { Util.prepareDir(it) }
    } else {
      val info = context.getString(R.string.permission_storage_take_photo)
      postToast(context, info)
    }
    return cachedDir != null
  }

  private fun postToast(context: Context, info: String?) {
    val handler = Handler(Looper.getMainLooper())
    handler.post { showToast(context, info) }
  }

  private fun showToast(context: Context, info: String?) {
    Toast.makeText(context, info, Toast.LENGTH_SHORT).show()
  }

  /**
   * Gives the path with a trailing slash, or null when file is null or the directory is missing
   * and mkdirs fails.
   */
  private fun ensureDir(file: File?): String? {
    var path: String? = null
    if (file != null) {
      path = file.path
      if (!path.endsWith("/")) {
        path += "/"
      }
      val dir = File(path)
      if (!dir.exists()) {
        if (!dir.mkdirs()) {
          path = null
        }
      }
    }
    return path
  }


}
