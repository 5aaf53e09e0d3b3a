package com.obvalia.imageloader

/**
 * Told how each image load went, for load statistics. engine says which loader did the work.
 */
interface ImageLoadEngineCallback {

    /**
     * imageSize is in bytes and costTime in milliseconds.
     */
    fun onLoadSuccess(engine: Int, imageUrl: String?, imageSize: Int, costTime: Int)

    fun onLoadFailure(engine: Int, imageUrl: String?, errorMessage: String?)
}
