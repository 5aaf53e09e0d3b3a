package com.obvalia.imageloader.util

/**
 * Image urls on the image service can be asked for in WebP, which is smaller than JPEG or PNG.
 */
object WebpUtils {

    private const val WEBP_PARAM = "x-oss-process=image/format,webp"

    /**
     * Adds the WebP request to an http(s) url that has no processing yet, e.g.
     * "https://h/a.jpg" gives "https://h/a.jpg?x-oss-process=image/format,webp"; other urls, null
     * and gifs come back unchanged.
     */
    @JvmStatic
    fun toWebpUrl(url: String?): String? {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url
        }
        if (url.contains("x-oss-process") || url.substringBefore('?').endsWith(".gif", true)) {
            return url
        }
        return url + (if (url.contains('?')) "&" else "?") + WEBP_PARAM
    }
}
