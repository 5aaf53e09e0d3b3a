package com.obvalia.talk.baseservice.file

import com.obvalia.network.largefileupload.UploadResult
import com.obvalia.network.largefileupload.UploadTask
import com.obvalia.network.largefileupload.Uploader
import java.io.File
import org.json.JSONObject

/**
 * Uploads the app's large files (podcast videos) through the network library's [Uploader], to
 * "/upload/podcast/video"; a video over 200 MB fails with Uploader.FileTooLargeException. The
 * video is sent as it is.
 */
class RendavelLargeFileUploader private constructor() {

    interface OnVideoUploadListener {
        fun onFailure(e: Exception)

        /** Bytes sent so far, of total. */
        fun onProgress(progress: Int, total: Int)

        fun onSuccess(result: UploadResult)

        /** Share (0 to 1) of the video compressed before the upload. */
        fun onVideoCompressProgress(progress: Float)
    }

    private val videoUploader = Uploader("/upload/podcast/video", MAX_VIDEO_BYTES)

    /**
     * Starts the upload of the video at path; null (with onFailure told) when there is no such
     * file. The cover stays on the device.
     */
    fun uploadPodcastVideo(path: String?, coverPath: String?, listener: OnVideoUploadListener): UploadTask? {
        val file = path?.let { File(it) }
        if (file == null || !file.isFile) {
            listener.onFailure(java.io.FileNotFoundException(path ?: ""))
            return null
        }
        val params = JSONObject().put("busstype", "rendavel_podcast_video")
        return videoUploader.upload(file, params, object : Uploader.Listener {
            override fun onProgress(uploaded: Long, total: Long) {
                listener.onProgress(uploaded.toInt(), total.toInt())
            }

            override fun onSuccess(result: UploadResult) {
                listener.onSuccess(result)
            }

            override fun onFailure(e: Exception) {
                listener.onFailure(e)
            }
        })
    }

    companion object {
        private const val MAX_VIDEO_BYTES = 200L * 1024 * 1024

        private val shared = RendavelLargeFileUploader()

        @JvmStatic
        fun getShared(): RendavelLargeFileUploader = shared
    }
}
