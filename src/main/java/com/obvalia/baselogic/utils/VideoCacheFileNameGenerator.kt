/*
 * Names video cache files by the MD5 of their URL and remembers the cache directory.
 * getCacheDirectory must be called first, because getCacheFile returns null until a directory is
 * stored.
 */
package com.obvalia.baselogic.utils

import android.content.Context

import cn.cydevex.player.VideoCacheUtils

import com.danikula.videocache.file.FileNameGenerator
import com.danikula.videocache.file.Md5FileNameGenerator

import java.io.File

object VideoCacheFileNameGenerator: FileNameGenerator {
  private val md5Generator = Md5FileNameGenerator()
  private var cacheDir: File? = null;

  fun getCacheDirectory(context: Context): File {
    // Each call refreshes the stored directory.
    cacheDir = VideoCacheUtils.getVideoCacheDir(context);

    return cacheDir!!
  }

  fun getCacheFile(url: String?): File? {
    val dir = cacheDir ?: return null
    return File(dir, this.generate(url))
  }

  override fun generate(url: String?): String {
    return md5Generator.generate(url)
  }
}
