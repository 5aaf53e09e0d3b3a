/*
 * Uploads a recorded audio file, then has the backend transcribe it from the uploaded URL,
 * reporting through a single callback of success flag, audio URL and message. audioAsr performs
 * the upload and, only on success, passes the returned url to audioUrlAsr. A failure at either
 * step calls back with false, an empty URL and the error message.
 */
package com.obvalia.web.ai.recorder

import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.network.UploadTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import java.io.File
import org.json.JSONObject

object OssHelper {

    /**
     * 后端Asr基于oss转写
     */
    fun audioAsr(path: String?, callback: (isSuccess: Boolean, audioUrl:String, msg: String) -> Unit) {
        // A null or empty path fails at once, without any network request.
        if (path.isNullOrEmpty()) {
            callback.invoke(false, "", "找不到录音文件")
            return
        }
        val filesList = ArrayList<HttpEngine.UploadFile>()
        filesList.add(HttpEngine.UploadFile(File(path), "data", "audio/amr"))

        val param = JSONObject()
        param.put("busstype", "rendavel_im_audio")
        val task = UploadTask("/upload/onceaudio/notrans",null, filesList, param ) {task: HttpTask ->
            if (task.result.success) {
                val url = task.result.data.optString("url")
                audioUrlAsr(url, callback)
            }
            else {
                callback(false, "", task.result.errorMessage())
            }
        }
        task.execute()
    }

    /**
     * 后端Asr转写
     */
    private fun audioUrlAsr(cdnUrl: String, function: (isSuccess: Boolean, audioUrl:String, msg: String) -> Unit) {
        HttpTaskBuilder("/aichatapi/aichat/ai/robot/asr")
            .addParam("cdnUrl", cdnUrl)
            .setListener { task ->
                if (task.result.success) {
                    // If the data or ent object is missing, the text is empty but success is still
                    // reported with the cdnUrl.
                    val text = task.result.data?.optJSONObject("ent")?.optString("text") ?: ""
                    function.invoke(true, cdnUrl, text)
                }
                else {
                    function.invoke(false, "", task.result.errorMessage())
                }
            }
            .execute()
    }

}
