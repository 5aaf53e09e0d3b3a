package com.obvalia.glide.utils

/**
 * True for "http://" and "https://" urls, in any letter case.
 */
fun String.isHttpUrl(): Boolean =
    startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)
