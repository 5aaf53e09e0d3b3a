/*
 * Fetches image bytes for Glide by wrapping a GlideUrl in an ImageDownloadTask. loadData maps
 * Glide's priority to an integer and starts the task. The task's listener then hands the stream to
 * Glide, or reports an HttpException carrying the result's error message and status code. The
 * stream is kept so cleanup can close it, and the task is kept so cancel can stop it.
 */
package com.obvalia.glide.load

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import java.io.IOException
import java.io.InputStream

class OkHttpStreamFetcher(
    private val engine: HttpEngine,
    private val url: GlideUrl
) : DataFetcher<InputStream> {

    private var stream: InputStream? = null
    private var callback: DataFetcher.DataCallback<in InputStream>? = null
    private var task: HttpTask? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        task = ImageDownloadTask(url.toStringUrl(), engine, toPriorityValue(priority),
            HttpTask.Listener { task ->
                if (task.result.success) {
                    stream = task.result.inputStream
                    callback.onDataReady(stream)
                } else {
                    callback.onLoadFailed(HttpException(task.result.errorMessage(), task.result.statusCode))
                }
            })
            .execute()
    }

    /**
     * Every Priority constant has a branch, so the initial 0 is only a placeholder; for example
     * HIGH yields 10 and LOW yields -10.
     */
    private fun toPriorityValue(priority: Priority): Int {
        var value = 0
        when (priority) {
            Priority.IMMEDIATE ->
                value = 30

            Priority.HIGH ->
                value = 10

            Priority.LOW ->
                value = -10

            Priority.NORMAL ->
                value = 0
        }

        return value
    }

    override fun cleanup() {
        // A failure while closing is ignored, so cleanup itself never throws.
        try {
            stream?.close()
        } catch (e: IOException) {
            // Ignored.
        }
        callback = null
    }

    override fun cancel() {
        task?.cancel()
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    /**
     * REMOTE tells Glide the bytes came over the network rather than from a local or cached
     * source.
     */
    override fun getDataSource(): DataSource = DataSource.REMOTE
}
