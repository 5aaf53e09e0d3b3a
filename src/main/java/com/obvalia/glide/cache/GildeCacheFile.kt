package com.obvalia.glide.cache

import com.bumptech.glide.Glide
import com.obvalia.utils.ContextUtil
import java.io.File

/**
 * Finds the file Glide's disk cache keeps for an image url.
 */
object GildeCacheFile {

    /**
     * Null when the url is not cached, or when asked on the main thread (the lookup reads the
     * disk, which Glide allows only in the background).
     */
    fun getCacheFile(url: String?): File? {
        val context = ContextUtil.getContext() ?: return null
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            Glide.with(context).downloadOnly().load(url).onlyRetrieveFromCache(true).submit().get()
        } catch (e: Exception) {
            null
        }
    }
}
