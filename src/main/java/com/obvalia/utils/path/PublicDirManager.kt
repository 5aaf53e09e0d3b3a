/*
 * Resolves and caches a public directory path for the app. It either delegates to StorageManager
 * or creates a fixed named folder under the external storage root. When the external-root folder
 * cannot be made, it posts a toast to the main thread to tell the user.
 */
package com.obvalia.utils.path

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.obvalia.utils.R
import java.io.File

object PublicDirManager {

  /**
   * cachedDir holds the path handed out, while baseDir holds only the external-root folder built
   * by initDir.
   */
  private var cachedDir: String? = null
  private var baseDir: String? = null

  fun getDir(context: Context, considerExternal: Boolean = false): String? {
    if (cachedDir == null) {
      // Only the first successful call's flag counts; once cachedDir is set, later flags are
      // ignored.
      cachedDir = if (considerExternal) {
        StorageManager.getDir(context)
      } else {
        initDir(context)
      }
    }
    return cachedDir
  }

  private fun initDir(context: Context): String? {
    if (baseDir == null) {
      val customDir: File? = Environment.getExternalStorageDirectory()
      if (customDir != null) {
        baseDir = customDir.path
        // Adds a slash only when missing, e.g. "/sdcard" becomes "/sdcard/", before the folder
        // name is appended.
        baseDir = if (baseDir!!.endsWith("/")) {
          customDir.path
        } else {
          "${customDir.path}/"
        }
        baseDir = "${baseDir}exampleapp/"
        val dirFile = File(baseDir!!)
        if (!dirFile.exists()) {
          if (!dirFile.mkdirs()) {
            baseDir = null
          }
        }
      } else {
        baseDir = null
      }
      // baseDir stays null on failure, so every later failing call shows the toast again.
      if (baseDir == null) {
        val info = context.getString(R.string.permission_storage_take_photo)
        postToast(context, info)
      }
    }
    return baseDir
  }

  private fun postToast(context: Context, info: String?) {
    // Posting through the main looper lets the toast be requested from any thread.
    val handler = Handler(Looper.getMainLooper())
    handler.post { showToast(context, info) }
  }

  private fun showToast(context: Context, info: String?) {
    Toast.makeText(context, info, Toast.LENGTH_SHORT).show()
  }


}
