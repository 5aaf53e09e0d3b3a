package com.obvalia.talk.baseservice.query

import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner
import com.obvalia.network.DownloadTask
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.network.PostTask
import com.obvalia.network.UploadTask
import org.json.JSONObject

/**
 * Builds one request on the network library: a JSON POST of the params to strUrl (a path such as
 * "/ugc/live/follow" or a full url), a multipart upload once a file is added or the type is
 * "upload", or a download to a path when the type is "download". The listener gets the finished
 * task on the main thread; a LifecycleOwner owner cancels the task when it is destroyed.
 */
class HttpTaskBuilder(private val strUrl: String) {

    private var params = JSONObject()
    private var owner: Any? = null
    private var listener: HttpTask.Listener? = null
    private var type: String? = null
    private var path: String? = null
    private val files = ArrayList<HttpEngine.UploadFile>()

    fun addParam(key: String, value: Any?): HttpTaskBuilder {
        params.put(key, value ?: JSONObject.NULL)
        return this
    }

    /** Takes the whole body; a null one leaves the params empty. */
    fun setParams(json: JSONObject?): HttpTaskBuilder {
        params = json ?: JSONObject()
        return this
    }

    /** Copies each key of json into the params. */
    fun addParams(json: JSONObject?): HttpTaskBuilder {
        json?.keys()?.forEach { key -> params.put(key, json.opt(key)) }
        return this
    }

    /** Ties the task to a lifecycle owner (an activity or fragment); other values are ignored. */
    fun setLifecycleOwner(owner: Any?): HttpTaskBuilder {
        this.owner = owner
        return this
    }

    fun setListener(listener: HttpTask.Listener?): HttpTaskBuilder {
        this.listener = listener
        return this
    }

    /** "download" saves the response to the path set below; "upload" sends a multipart form. */
    fun setType(type: String?): HttpTaskBuilder {
        this.type = type
        return this
    }

    fun setDownloadPath(path: String?): HttpTaskBuilder {
        this.path = path
        return this
    }

    fun addFile(file: HttpEngine.UploadFile): HttpTaskBuilder {
        files.add(file)
        return this
    }

    /**
     * Accepted for the callers that pass them: the engine's own timeouts (15 s to connect, 30 s
     * to read), the pool's order, its own login state and a caller's progress dialog apply.
     */
    fun setTimeout(seconds: Int) = this
    fun setPriority(priority: Int) = this
    fun setSilent(silent: Boolean) = this
    fun setIgnoreLogin() = this
    fun setAutoIgnoreProgressDialog(ignore: Boolean) = this
    fun setOptions(cache: Boolean, retry: Boolean) = this
    fun prepare() = this

    /** The task, not yet started. */
    fun build(): HttpTask {
        val task = when {
            type == "download" -> DownloadTask(strUrl, null, path, listener)
            type == "upload" || files.isNotEmpty() -> UploadTask(strUrl, null, files, params, listener)
            else -> PostTask(strUrl, null, params, listener)
        }
        task.setOwner(getLifecycleOwner(owner))
        return task
    }

    fun execute(): HttpTask = build().execute()

    companion object {

        /**
         * The lifecycle owner behind a context, activity, fragment or owner: a context wrapper is
         * unwrapped to the activity it wraps. Null when there is none.
         */
        @JvmStatic
        fun getLifecycleOwner(any: Any?): LifecycleOwner? {
            var current = any
            while (current != null) {
                if (current is LifecycleOwner) return current
                current = if (current is ContextWrapper) current.baseContext else null
            }
            return null
        }
    }
}
