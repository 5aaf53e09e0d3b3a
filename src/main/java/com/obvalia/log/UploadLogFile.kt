/*
 * Uploads one local file to the "/upload/file" endpoint through HttpEngine and reports the result
 * to an optional OnUploadLog callback. uploadFile first checks the path, existence, size and size
 * limit, then builds a JSON body and a single multipart file entry. The upload runs as an
 * UploadTask, and its completion lambda calls onSuccess or onFailure.
 */
package com.obvalia.log

import android.text.TextUtils
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.network.UploadTask
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.LogEx
import java.io.File
import java.util.concurrent.RejectedExecutionException
import org.json.JSONException
import org.json.JSONObject

object UploadLogFile {
    /**
     * Returns the object itself, so UploadLogFile and UploadLogFile.instance refer to the same
     * instance.
     */
    val instance: UploadLogFile
        get() = this

    interface OnUploadLog {
        fun onSuccess(url: String?)

        fun onFailure(code: String)
    }

    fun uploadFile(
        filePath: String?,
        dest: String,
        maxSize: Int,
        businessType: String,
        mimeType: String?,
        log: OnUploadLog?
    ) {
        // A null or empty path returns without calling log, and the !! below relies on this check.
        if (TextUtils.isEmpty(filePath)) {
            return
        }

        val file = File(filePath!!)
        // A missing or empty file, or one over the limit, also returns with no callback.
        if (!file.exists() || file.length() == 0L) {
            return
        }

        // Compares the size in bytes, so with maxSize 1048576 a 1048577-byte file is dropped and a
        // 1048576-byte file is sent.
        if (file.length() > maxSize) {
            return
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put("busstype", businessType)
            jsonObject.put("filename", dest)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val fileArrayList = ArrayList<HttpEngine.UploadFile>()
        var mimeTypeEx = mimeType
        if (mimeType == null) {
            mimeTypeEx = "application/octet-stream"
        }
        fileArrayList.add(HttpEngine.UploadFile(file, "data", mimeTypeEx))
        val httpEngine = HttpEngine.getInstance(ContextUtil.getContext())
        val uploadFileTask = UploadTask(
            "/upload/file",
            httpEngine,
            fileArrayList,
            jsonObject
        ) { httpTask: HttpTask ->
            if (httpTask.result.success) {
                LogEx.logDebug("upload log file success : $dest")
                // A missing "ent" or "uploadRes" object gives null here, while a missing "uri" key
                // gives an empty string from optString.
                log?.onSuccess(
                    httpTask.result?.data?.optJSONObject("ent")?.optJSONObject("uploadRes")
                        ?.optString("uri")
                )
            } else {
                LogEx.logDebug("upload log file failed : " + httpTask.result.errorMessage())
                log?.onFailure(httpTask.result.errorMessage())
            }
        }

        try {
            uploadFileTask.execute()
        } catch (e: RejectedExecutionException) {
            log?.onFailure("RejectedExecutionException on task /upload/file")
        }
    }
}
