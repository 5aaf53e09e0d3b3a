package cn.obvalia.picture.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Loads the thumbnails of local pictures and videos off the main thread, one at a time, and hands
 * each to its listener on the main thread. Loads are keyed by their tag: a new load or cancelLoad
 * for a tag drops the one before, whose result is then never delivered.
 */
class AsyncThumbnailLoader(context: Context) {

    interface AsyncThumbnailLoaderListener {
        fun onThumbnailLoaded(tag: Any, bmp: Bitmap?)
    }

    private val resolver = context.applicationContext.contentResolver
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val loads = HashMap<Any, Future<*>>()

    /**
     * Loads the MediaStore thumbnail of media id, or scales down the file at path when MediaStore
     * has none. Call on the main thread.
     */
    fun loadThumbnail(tag: Any, isImage: Boolean, id: Int, path: String?, listener: AsyncThumbnailLoaderListener) {
        cancelLoad(tag)
        var load: Future<*>? = null
        load = executor.submit {
            val bmp = decode(isImage, id, path)
            mainHandler.post {
                // Delivered only if this load was not cancelled or replaced meanwhile.
                if (loads[tag] === load) {
                    loads.remove(tag)
                    listener.onThumbnailLoaded(tag, bmp)
                }
            }
        }
        loads[tag] = load
    }

    fun cancelLoad(tag: Any?) {
        tag ?: return
        loads.remove(tag)?.cancel(true)
    }

    /** Drops every pending load; the loader takes no more after this. */
    fun release() {
        loads.clear()
        executor.shutdownNow()
    }

    private fun decode(isImage: Boolean, id: Int, path: String?): Bitmap? {
        val thumbnail = try {
            if (isImage) {
                MediaStore.Images.Thumbnails.getThumbnail(resolver, id.toLong(), MediaStore.Images.Thumbnails.MINI_KIND, null)
            } else {
                MediaStore.Video.Thumbnails.getThumbnail(resolver, id.toLong(), MediaStore.Video.Thumbnails.MINI_KIND, null)
            }
        } catch (e: Exception) {
            null
        }
        if (thumbnail != null || path.isNullOrEmpty()) {
            return thumbnail
        }
        if (!isImage) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)
        }
        // Samples the image down to at most about THUMBNAIL_SIZE px on its longer side.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= THUMBNAIL_SIZE) {
            sampleSize *= 2
        }
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
    }

    companion object {
        private const val THUMBNAIL_SIZE = 256
    }
}
