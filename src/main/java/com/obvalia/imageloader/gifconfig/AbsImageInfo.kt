package com.obvalia.imageloader.gifconfig

/**
 * The size of a loaded image in pixels.
 */
class AbsImageInfo(val width: Int, val height: Int)
