/*
 * Holds one media bucket (album), with its id, name, picture count and latest media path and id;
 * getters turn a null name or path into an empty string.
 */
package cn.obvalia.picture.model

class Bucket {
    var bucketId = 0

    private var displayName: String? = null
    private var latestMediaPath: String? = null

    var pictureCount = 0
    var lastMediaId = 0

    /**
     * True only when the name is exactly "Camera" and the latest path contains "/DCIM/Camera/"; a
     * null path gives false.
     */
    val isCamera: Boolean get() {
        return "Camera" == displayName && (latestMediaPath?.contains("/DCIM/Camera/") == true)
    }

    val display: String get() = displayName ?: ""

    fun setDisplay(displayName: String?) {
        this.displayName = displayName
    }

    fun getLastMediaPath(): String = latestMediaPath ?: ""

    fun setLastMediaPath(latestMediaPath: String?) {
        this.latestMediaPath = latestMediaPath
    }
}
