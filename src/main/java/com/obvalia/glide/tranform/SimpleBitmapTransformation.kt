package com.obvalia.glide.tranform

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * A bitmap transformation that only needs transform written; its cache key is its class name.
 */
abstract class SimpleBitmapTransformation : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(javaClass.name.toByteArray(Key.CHARSET))
    }
}
