/*
 * Wraps an OkHttp response body so that each read through its source reports the running byte
 * total and the body's length to the listener, under the url. Type and length come straight from
 * the wrapped body.
 */
package com.obvalia.glide.progress

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

/**
 * Passes a response body through, reporting how many of its bytes have been read.
 */
class ProgressResponseBody(
    private val url: String,
    private val listener: InternalProgressListener,
    private val body: ResponseBody
) : ResponseBody() {

    interface InternalProgressListener {
        fun onProgress(url: String, bytesRead: Long, contentLength: Long)
    }

    /**
     * The source is built lazily, once, so every caller reads the same counting stream and the
     * total is never reset.
     */
    private val source: BufferedSource by lazy { countingSource(body.source()).buffer() }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = source

    private fun countingSource(source: Source): Source = object : ForwardingSource(source) {
        private var total = 0L

        override fun read(sink: Buffer, byteCount: Long): Long {
            val read = super.read(sink, byteCount)
            if (read != -1L) {
                total += read
            }
            // This fires on every read, including the final -1, which repeats the last total; the
            // length is -1 when the server did not give one.
            listener.onProgress(url, total, contentLength())
            return read
        }
    }
}
