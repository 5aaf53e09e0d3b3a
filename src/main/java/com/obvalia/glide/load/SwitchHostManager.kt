/*
 * Keeps a thread-safe set of whole URLs marked as failed, which ImageDownloadTask checks before
 * switching to a backup. Only strings accepted by isHttpUrl are added or removed, while
 * containsHost checks any value.
 */
package com.obvalia.glide.load

import com.obvalia.glide.utils.isHttpUrl
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 这个的存在主要是维护一个集合（使用CopyOnWriteArraySet原子集合是线程同步的）
 * 里面保存是发生过url是因为域名异常而请求失败或异常的，没有的就说明还未发生过
 */
object SwitchHostManager {

    /**
     * A CopyOnWriteArraySet copies its array on each write, which suits frequent reads and rare
     * writes.
     */
    private val failedHosts: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()

    fun addHost(url: String?) {
        // The set already ignores duplicates, so the contains check only skips a redundant add.
        if (url != null && url.isHttpUrl() && !failedHosts.contains(url)) {
            failedHosts.add(url)
        }
    }

    fun removeHost(url: String?) {
        if (url != null && url.isHttpUrl() && failedHosts.contains(url)) {
            failedHosts.remove(url)
        }
    }

    fun containsHost(url: String?): Boolean {
        return failedHosts.contains(url)
    }

}
