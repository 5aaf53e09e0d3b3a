/*
 * Caches thumbnail bitmaps by picture id, using soft references so the system can reclaim them
 * under memory pressure.
 */
package cn.obvalia.picture.model

import android.graphics.Bitmap
import android.util.LongSparseArray

import java.lang.ref.SoftReference

object ThumbnailCache {
    private val sparseArray = LongSparseArray<SoftReference<Bitmap?>>()

    /**
     * Recycles every bitmap still reachable before emptying the map, so those bitmaps must no
     * longer be drawn anywhere.
     */
    fun clear() {
        for (index in 0 until sparseArray.size()) {
            val bmp = sparseArray.valueAt(index).get()
            bmp?.recycle()
        }
        sparseArray.clear()
    }

    fun put(key: Long, bmp: Bitmap) {
        sparseArray.put(key, SoftReference(bmp))
    }

    /**
     * Returns null both for an unknown key and for an entry whose bitmap has already been
     * reclaimed.
     */
    fun get(key: Long): Bitmap? {
        return sparseArray.get(key)?.get()
    }
}
