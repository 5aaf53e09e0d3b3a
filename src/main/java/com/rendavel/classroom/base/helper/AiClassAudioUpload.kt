/*
 * Uploads a recorded classroom audio file and reports the uploaded URL or a failure reason through
 * an RtcCallback. It first copies the file to a backup in the same folder, and the backup is what
 * gets sent. Failures before the request use the module name classroom and code -1; after the
 * request they use the server error code. Once the upload finishes, the backup is deleted, or
 * emptied if deletion fails, whatever the result.
 */
package com.rendavel.classroom.base.helper

import android.text.TextUtils
import com.rendavel.rtc.callback.RtcCallback
import com.obvalia.log.Param
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.network.UploadTask
import com.obvalia.utils.FileEx
import java.io.File
import java.io.FileWriter
import org.json.JSONException
import org.json.JSONObject

object AiClassAudioUpload {

    fun uploadAudio(callback: RtcCallback?, path: String) {
        // Without a callback there is nowhere to report, so nothing is done, not even the file
        // checks.
        if (null == callback) {
            return
        }
        val backFile: File
        val audio = File(path)
        if (!audio.exists()) {
            callback.onFailure("classroom", "audio file not exit", -1)
            return
        }

        if (audio.length() == 0L) {
            callback.onFailure("classroom", "audio file size is zero", -1)
            return
        }

        // The backup is named from the current time in milliseconds with an .aac suffix, in the
        // same folder as the source.
        backFile = File(audio.parentFile, "${System.currentTimeMillis()}.aac")
        try {
            if (!FileEx.copyFile(audio, backFile)) {
                callback.onFailure("classroom", "back file failure", -1)
                return
            }
        } catch (e: Throwable) {
            callback.onFailure("classroom", "backup file failure: $e", -1)
            return
        }

        // The copy is checked again for existence and size so that an absent or empty backup is
        // never uploaded.
        if (!backFile.exists()) {
            callback.onFailure("classroom", "audio file not exits", -1)
            return
        }

        if (backFile.length() == 0L) {
            callback.onFailure("classroom", "audio file length is zero", -1)
            return
        }

        val uploadFiles = ArrayList<HttpEngine.UploadFile>()
        uploadFiles.add(HttpEngine.UploadFile(backFile, "data", "audio/amr"))


        try {
            val jFilenmae = JSONObject()
            jFilenmae.put("filename", backFile.name)
            jFilenmae.put("busstype", "rendavel_im_audio")
            UploadTask("/upload/multiroom/audio",
                    null, uploadFiles, jFilenmae) { task ->
                onUploadFinished(backFile, callback, "classroom", task)
            }.execute()
        } catch (e: JSONException) {
            callback.onFailure("classroom", "error occurred : $e", -1)
        }
    }

    private fun onUploadFinished(backFile: File, callback: RtcCallback, model: String, task: HttpTask) {
        // Cleanup runs first so the backup is removed on both success and failure; if delete
        // fails, the file is truncated to zero bytes instead.
        val rel = backFile.delete()
        if (!rel) {
            try {
                val fw = FileWriter(backFile, false)
                fw.write("")
                fw.flush()
                fw.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
        // A success result still counts as a failure when its data has no non-empty url.
        if (task.result.success) {
            val url = task.result.data.optString("url")
            if (!TextUtils.isEmpty(url)) {
                val successParam = Param()
                successParam.put("audioUrl", url)
                callback.onSuccess(successParam)
            } else {
                callback.onFailure(model,
                        "url is empty: " + task.result.response,
                        task.result.errorCode)
            }
        } else {
            callback.onFailure(model,
                    "response invalid:" + task.result.response + ", err: " + task.result.errorMessage(),
                    task.result.errorCode)
        }
    }
}
